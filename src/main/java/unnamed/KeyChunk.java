/*
 * Describes one key load: source and request, the track format, the selection reason and data, and
 * a start and end time in microseconds.
 */
package unnamed;

/** Loads an encryption key; `data` holds the IV the key applies to. */
public class KeyChunk {
    public final ChunkDataSource dataSource;
    public final DataRequestSpec dataSpec;
    public final int type;
    public final TrackFormat trackFormat;
    public final int selectionReason;
    public final Object selectionData;
    public final long startTimeUs;
    public final long endTimeUs;
    /**
     * The only non-final field; the constructor leaves it null, so it is set later by other code.
     */
    public byte[] data;

    public KeyChunk(ChunkDataSource dataSource, DataRequestSpec dataSpec, int type, TrackFormat trackFormat,
            int selectionReason, Object selectionData, long startTimeUs, long endTimeUs) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.type = type;
        this.trackFormat = trackFormat;
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
