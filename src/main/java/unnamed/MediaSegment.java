/*
 * A segment with its list of parts, stored as given; the list is not copied.
 */
package unnamed;

import java.util.List;

/** A whole segment and the parts (low-latency HLS) it is split into. */
public class MediaSegment extends MediaSegmentBase {
    public final List parts;

    public MediaSegment(String url, long startTimeUs, long durationUs, List parts) {
        super(url, startTimeUs, durationUs);
        this.parts = parts;
    }
}
