/*
 * Tracks one loading media period. It holds per-track sample queues, a matching array of
 * announced-format flags, a loader, and the flags that decide when loading restarts.
 * notifyTrackReadComplete fires a deferred retry once a track's queue is no longer ready, and does
 * this by resetting the position to 0.
 */
package unnamed;

/** A media period loading into one sample queue per track. */
public final class ChunkSampleStreamHost {
    public final SampleQueue[] sampleQueues;
    public final boolean[] formatAnnounced;
    public final ComposeRequest loader = new ComposeRequest();
    public LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy();
    public int dataType = 1;
    public boolean loadingFinished;
    /** TIME_UNSET unless a seek waits for the load to restart. */
    public long pendingResetPositionUs = NetworkConstants.TIME_UNSET;
    /** Set when a failed load waits for a track to run dry before it retries. */
    public boolean pendingDeferredRetry;

    public ChunkSampleStreamHost(SampleQueue... sampleQueues) {
        this.sampleQueues = sampleQueues;
        // Has one slot per queue, indexed by the same track number, and every slot starts false.
        this.formatAnnounced = new boolean[sampleQueues.length];
    }

    public boolean isPendingReset() {
        return pendingResetPositionUs != NetworkConstants.TIME_UNSET;
    }

    /** Marks the track's format as announced downstream before it is read. */
    public void prepareSampleQueue(int track) {
        formatAnnounced[track] = true;
    }

    /** A track read dry while a retry waits restarts loading from the start. */
    public void notifyTrackReadComplete(int track) {
        if (pendingDeferredRetry && !sampleQueues[track].isReady(false)) {
            pendingDeferredRetry = false;
            loadingFinished = false;
            // Setting this to 0 makes isPendingReset true, so loading restarts from the start of
            // the period.
            pendingResetPositionUs = 0;
        }
    }
}
