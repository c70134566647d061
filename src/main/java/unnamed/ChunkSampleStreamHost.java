package unnamed;

/** A media period loading into one sample queue per track. */
public final class ChunkSampleStreamHost {
    public final SampleQueue[] sampleQueues;
    public final boolean[] formatAnnounced;
    public final ComposeRequest loader = new ComposeRequest();
    public ChunkSource chunkSource = new ChunkSource();
    public int dataType = 1;
    public boolean loadingFinished;
    /** -9223372036854775807 (unset) unless a seek waits for the load to restart. */
    public long pendingResetPositionUs = -9223372036854775807L;
    /** Set when a failed load waits for a track to run dry before it retries. */
    public boolean pendingDeferredRetry;

    public ChunkSampleStreamHost(SampleQueue... sampleQueues) {
        this.sampleQueues = sampleQueues;
        this.formatAnnounced = new boolean[sampleQueues.length];
    }

    public boolean isPendingReset() {
        return pendingResetPositionUs != -9223372036854775807L;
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
            pendingResetPositionUs = 0;
        }
    }
}
