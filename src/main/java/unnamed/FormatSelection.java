/*
 * Restricts a FormatGroup to chosen entries. tracks holds indices into the group, and a selection
 * index is a position in tracks. Reason and data stay fixed at 0 and null here.
 */
package unnamed;

/** The formats of a group a track selection allows, and the one it picked. */
public class FormatSelection {
    public final FormatGroup group;
    /**
     * Example: tracks {2, 0} gives indexInGroup(0) = 2 and indexOfFormat(group.formats[0]) = 1.
     */
    public final int[] tracks;
    /**
     * Not set by the constructor, so it starts at 0.
     */
    public int selectedIndex;

    public FormatSelection(FormatGroup group, int[] tracks) {
        this.group = group;
        this.tracks = tracks;
    }

    public int length() {
        return tracks.length;
    }

    /** The group index of the selection's index-th track. */
    public int indexInGroup(int index) {
        return tracks[index];
    }

    /** The selection's index of the format, or -1. */
    public int indexOfFormat(TrackFormat format) {
        for (int i = 0; i < tracks.length; i++) {
            if (group.formats[tracks[i]] == format) {
                return i;
            }
        }
        return -1;
    }

    /** Why the current track was picked: 0 unknown. */
    public int selectionReason() {
        return 0;
    }

    public Object selectionData() {
        return null;
    }
}
