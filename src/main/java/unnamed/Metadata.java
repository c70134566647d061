/*
 * Immutable timing data: a presentation time in microseconds and the entries array, stored by
 * reference; calling it with no entries gives an empty array.
 */
package unnamed;

/** Metadata entries with the time they apply from. */
public final class Metadata {
    public final long presentationTimeUs;
    public final MetadataEntry[] entries;

    public Metadata(long presentationTimeUs, MetadataEntry... entries) {
        this.presentationTimeUs = presentationTimeUs;
        this.entries = entries;
    }
}
