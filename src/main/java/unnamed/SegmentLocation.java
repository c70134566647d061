/*
 * An immutable value holder: its fields are set once in the constructor, and it defines no
 * equality, so two locations compare by identity.
 */
package unnamed;

/** A segment or part with its media sequence number and part index (-1 for a whole segment). */
public final class SegmentLocation {
    public final MediaSegmentBase segment;
    public final long sequenceNumber;
    public final int partIndex;

    public SegmentLocation(MediaSegmentBase segment, long sequenceNumber, int partIndex) {
        this.segment = segment;
        this.sequenceNumber = sequenceNumber;
        this.partIndex = partIndex;
    }
}
