/*
 * Mutable record of one media chunk; only partIndex starts with a non-default value.
 */
package unnamed;

/** A loaded or loading media chunk: its format, sequence number, part index and request. */
public class HlsSegmentChunk {
    public TrackFormat trackFormat;
    public long chunkIndex;
    /** -1 for a whole segment. */
    public int partIndex = -1;
    public boolean loadCompleted;
    public long startTimeUs;
    public DataRequestSpec dataSpec;

    public long nextChunkIndex() {
        // Gives the next chunk's sequence number: chunk 41 is followed by 42.
        return chunkIndex + 1;
    }
}
