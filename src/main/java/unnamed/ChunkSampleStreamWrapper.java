package unnamed;

import java.io.IOException;

/**
 * SampleStream view of one track: every call goes to the host's sampleQueues[trackIndex].
 */
public final class ChunkSampleStreamWrapper implements SampleStream {

    public final ChunkSampleStreamHost owner;

    public final int trackIndex;

    public ChunkSampleStreamWrapper(ChunkSampleStreamHost chunkSampleStreamHost, int i) {
        this.owner = chunkSampleStreamHost;
        this.trackIndex = i;
    }

    @Override
    public final boolean isReady() {
        ChunkSampleStreamHost chunkSampleStreamHost = this.owner;
        return !chunkSampleStreamHost.isPendingReset() && chunkSampleStreamHost.sampleQueues[this.trackIndex].isReady(chunkSampleStreamHost.loadingFinished);
    }

    @Override
    public final int skipData(long j) {
        // While a reset is pending, nothing is skipped.
        if (this.owner.isPendingReset()) {
            return 0;
        }
        int i = this.trackIndex;
        ChunkSampleStreamHost chunkSampleStreamHost = this.owner;
        chunkSampleStreamHost.prepareSampleQueue(i);
        SampleQueue sampleQueue = chunkSampleStreamHost.sampleQueues[i];
        int iSkipCount = sampleQueue.skipCount(j, chunkSampleStreamHost.loadingFinished);
        sampleQueue.skip(iSkipCount);
        // The host is notified only when this call skipped nothing.
        if (iSkipCount == 0) {
            chunkSampleStreamHost.notifyTrackReadComplete(i);
        }
        return iSkipCount;
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int i) {
        ChunkSampleStreamHost chunkSampleStreamHost = this.owner;
        if (chunkSampleStreamHost.isPendingReset()) {
            // A pending reset returns -3, the same code as a read that produced nothing.
            return -3;
        }
        int i2 = this.trackIndex;
        chunkSampleStreamHost.prepareSampleQueue(i2);
        int i3 = chunkSampleStreamHost.sampleQueues[i2].read(formatHolder, decoderInputBuffer, i, chunkSampleStreamHost.loadingFinished);
        if (i3 == -3) {
            chunkSampleStreamHost.notifyTrackReadComplete(i2);
        }
        return i3;
    }

    @Override
    public final void maybeThrowError() {
        try {
            int i = this.trackIndex;
            ChunkSampleStreamHost chunkSampleStreamHost = this.owner;
            chunkSampleStreamHost.sampleQueues[i].maybeThrowError();
            ComposeRequest composeRequest = chunkSampleStreamHost.loader;
            // A loader error is thrown first. Otherwise the current chunk's error is thrown only
            // when its lastIndex is above this value. Integer.MIN_VALUE is replaced by the chunk's
            // firstIndex.
            int preferredQueueSize = chunkSampleStreamHost.chunkSource.getPreferredQueueSize(chunkSampleStreamHost.dataType);
            IOException iOException = (IOException) composeRequest.error;
            if (iOException == null) {
                ChunkState chunkState = (ChunkState) composeRequest.current;
                if (chunkState != null) {
                    if (preferredQueueSize == Integer.MIN_VALUE) {
                        preferredQueueSize = chunkState.firstIndex;
                    }
                    IOException iOException2 = chunkState.error;
                    if (iOException2 != null && chunkState.lastIndex > preferredQueueSize) {
                        throw iOException2;
                    }
                }
                return;
            }
            throw iOException;
        } catch (Throwable th) {
            // A checked IOException leaves this method unchecked and undeclared.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
