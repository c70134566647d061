/*
 * Exposes one track of a host's per-track sample queues through the SampleStream interface. Each
 * call first checks the host for a pending reset, then works on the queue at trackIndex and passes
 * along the host's loadingFinished flag. prepareSampleQueue is called before skipping or reading.
 * notifyTrackReadComplete is called after a skip of zero samples or a read result of -3.
 * maybeThrowError surfaces queue, loader and chunk errors, in that order.
 */
package unnamed;

import java.io.IOException;

public final class ChunkSampleStreamWrapper implements SampleStream {

    public final ChunkSampleStreamHost owner;

    public final int trackIndex;

    public ChunkSampleStreamWrapper(ChunkSampleStreamHost chunkSampleStreamHost, int trackIndex) {
        this.owner = chunkSampleStreamHost;
        this.trackIndex = trackIndex;
    }

    @Override
    public final boolean isReady() {
        ChunkSampleStreamHost chunkSampleStreamHost = this.owner;
        // The stream is not ready while a reset is pending, whatever the queue holds.
        return !chunkSampleStreamHost.isPendingReset() && chunkSampleStreamHost.sampleQueues[this.trackIndex].isReady(chunkSampleStreamHost.loadingFinished);
    }

    @Override
    public final int skipData(long positionUs) {
        if (this.owner.isPendingReset()) {
            // During a pending reset nothing is skipped and the host is not notified.
            return 0;
        }
        int trackIndex = this.trackIndex;
        ChunkSampleStreamHost chunkSampleStreamHost = this.owner;
        chunkSampleStreamHost.prepareSampleQueue(trackIndex);
        SampleQueue sampleQueue = chunkSampleStreamHost.sampleQueues[trackIndex];
        // skipCount gives a count for positionUs, and skip drops that same count, which is also
        // the value returned.
        int skipCount = sampleQueue.skipCount(positionUs, chunkSampleStreamHost.loadingFinished);
        sampleQueue.skip(skipCount);
        if (skipCount == 0) {
            chunkSampleStreamHost.notifyTrackReadComplete(trackIndex);
        }
        return skipCount;
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int readFlags) {
        ChunkSampleStreamHost chunkSampleStreamHost = this.owner;
        if (chunkSampleStreamHost.isPendingReset()) {
            // Returns the same -3 code that the queue read can return, but a pending reset does
            // not notify the host.
            return -3;
        }
        int trackIndex = this.trackIndex;
        chunkSampleStreamHost.prepareSampleQueue(trackIndex);
        int result = chunkSampleStreamHost.sampleQueues[trackIndex].read(formatHolder, decoderInputBuffer, readFlags, chunkSampleStreamHost.loadingFinished);
        if (result == -3) {
            chunkSampleStreamHost.notifyTrackReadComplete(trackIndex);
        }
        return result;
    }

    @Override
    public final void maybeThrowError() {
        try {
            ChunkSampleStreamHost chunkSampleStreamHost = this.owner;
            // Queue errors come first and propagate before the loader or chunk is examined.
            chunkSampleStreamHost.sampleQueues[this.trackIndex].maybeThrowError();
            ComposeRequest composeRequest = chunkSampleStreamHost.loader;
            // A loader error is thrown first. Otherwise the current chunk's error is thrown only
            // when its errorCount is above this value. Integer.MIN_VALUE is replaced by the chunk's
            // defaultMinRetryCount.
            int minRetryCount = chunkSampleStreamHost.loadErrorPolicy.getMinimumLoadableRetryCount(chunkSampleStreamHost.dataType);
            IOException loaderError = (IOException) composeRequest.error;
            if (loaderError == null) {
                ChunkState chunkState = (ChunkState) composeRequest.current;
                if (chunkState != null) {
                    if (minRetryCount == Integer.MIN_VALUE) {
                        minRetryCount = chunkState.defaultMinRetryCount;
                    }
                    IOException chunkError = chunkState.error;
                    // Example: errorCount 3 with minRetryCount 2 throws the chunk error, while
                    // errorCount 2 does not.
                    if (chunkError != null && chunkState.errorCount > minRetryCount) {
                        throw chunkError;
                    }
                }
                return;
            }
            throw loaderError;
        } catch (Throwable throwable) {
            // Checked IOExceptions leave this method unchecked, because maybeThrowError declares
            // no exceptions.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
