/*
 * An immutable base that holds a piece's URL, start time and duration, set once by the constructor
 * for subclasses.
 */
package unnamed;

/** A loadable piece of an HLS media playlist: its URL and time within the playlist. */
public class MediaSegmentBase {
    public final String url;
    public final long startTimeUs;
    public final long durationUs;

    public MediaSegmentBase(String url, long startTimeUs, long durationUs) {
        this.url = url;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
