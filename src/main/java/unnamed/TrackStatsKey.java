package unnamed;

/** A local stream as the key of its stats in a snapshot's localStreams (StreamInfo). */
public interface TrackStatsKey {
}
