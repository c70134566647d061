/*
 * Base class for a selectable track. It fixes the format from the group and track index, and
 * subclasses rate support and adaptive compatibility.
 */
package unnamed;

/** One track of a group, as a candidate for selection. */
public abstract class TrackCandidate {
    public final TrackFormat format;

    public TrackCandidate(int rendererIndex, TrackGroupEntry group, int trackIndex) {
        // trackIndex must lie within group.formats, or the array access throws.
        this.format = group.formats[trackIndex];
    }

    /** 0 unsupported, 1 supported, 2 fully supported. */
    public abstract int getSupportLevel();

    /** Whether the two candidates can be switched between adaptively. */
    public abstract boolean isSameAs(TrackCandidate other);
}
