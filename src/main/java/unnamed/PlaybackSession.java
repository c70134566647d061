/*
 * Counts timeline updates and remembers whether the latest one asked for a refresh; timeOffset
 * stays TIME_UNSET until something sets it.
 */
package unnamed;

/** A live stream's playback state: the offset of the server clock and each timeline update. */
public class PlaybackSession {
    /** Server clock minus device elapsed-realtime, in ms; TIME_UNSET when unknown. */
    public long timeOffset = NetworkConstants.TIME_UNSET;
    public int updateCount;
    public boolean refreshScheduled;

    /** Rebuilds the timeline from the current manifest and clock offset. */
    public void update(boolean scheduleRefresh) {
        updateCount++;
        refreshScheduled = scheduleRefresh;
    }
}
