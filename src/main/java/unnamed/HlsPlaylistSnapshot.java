/*
 * Mutable record of one media playlist load. Its fields are set after construction, and segments
 * and trailingParts are untyped lists.
 */
package unnamed;

import java.util.List;

/** One load of an HLS media playlist. */
public class HlsPlaylistSnapshot {
    public String baseUri;
    public long mediaSequence;
    public long startTimeUs;
    public long durationUs;
    public boolean hasEndTag;
    /** -9223372036854775807 (unset) when the playlist has no parts. */
    public long partTargetDurationUs = NetworkConstants.TIME_UNSET;
    public List segments;
    /** Parts after the last whole segment. */
    public List trailingParts;
}
