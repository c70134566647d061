/*
 * Keeps the app thread's copy of the playback info and a log of every update applied, with
 * counters for operation acks and discontinuities.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The player on the app thread: applies playback-info updates from the playback thread. */
public class PlayerImpl {
    public PlaybackInfo playbackInfo;
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean hasPendingDiscontinuity;
    /**
     * Starts at -1, a value no real window index takes.
     */
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;
    public final List<SourceHolder> sourceHolders = new ArrayList<>();
    public final Period period = new Period();
    public int windowIndex;
    /** The updates applied: {info, change reason, discontinuity, reason, position, window}. */
    public final List<Object[]> applied = new ArrayList<>();

    public PlayerImpl(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    public int currentWindowIndex() {
        return windowIndex;
    }

    public void updatePlaybackInfo(PlaybackInfo info, int changeReason, boolean discontinuity, int reason, long positionUs, int window) {
        // The info is replaced first and the arguments are then logged in call order, so
        // applied.get(i) matches the i-th call; positionUs is stored boxed as a Long.
        playbackInfo = info;
        applied.add(new Object[] {info, changeReason, discontinuity, reason, positionUs, window});
    }
}
