/*
 * Holds one content's alternative formats under an id and finds a format's position among them.
 */
package unnamed;

/** A group of formats of one content (the variants of a playlist). */
public final class FormatGroup {
    public final String id;
    public final TrackFormat[] formats;

    public FormatGroup(String id, TrackFormat... formats) {
        this.id = id;
        // With varargs, a passed array is kept as is, so later writes to it show here.
        this.formats = formats;
    }

    /** The format's index by identity, or -1. */
    public int indexOf(TrackFormat format) {
        for (int i = 0; i < formats.length; i++) {
            // Matches by identity, not equals, so an equal but distinct format gives -1.
            if (formats[i] == format) {
                return i;
            }
        }
        return -1;
    }
}
