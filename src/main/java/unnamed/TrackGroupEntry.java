/*
 * An immutable group of alternative formats for one piece of content, indexed by TrackCandidate.
 */
package unnamed;

/** A group of tracks carrying the same content in different formats. */
public final class TrackGroupEntry {
    public final TrackFormat[] formats;

    public TrackGroupEntry(TrackFormat... formats) {
        // The varargs array is kept as passed, so an array the caller supplies is shared, not
        // copied.
        this.formats = formats;
    }
}
