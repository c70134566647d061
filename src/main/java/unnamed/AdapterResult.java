/*
 * Immutable record of one adapter choice: the request, whether the adapter runs asynchronously,
 * and its two handler threads.
 */
package unnamed;

import android.os.HandlerThread;

/**
 * A MediaCodec adapter made for a request: synchronous, or asynchronous with its callback and
 * queueing threads (not started until the codec is configured).
 */
public class AdapterResult {
    public final TrackRequest request;
    public final boolean asynchronous;
    /**
     * Both threads are null in synchronous results made by AdapterFactory.
     */
    public final HandlerThread callbackThread;
    public final HandlerThread queueingThread;

    public AdapterResult(TrackRequest request, boolean asynchronous, HandlerThread callbackThread, HandlerThread queueingThread) {
        this.request = request;
        this.asynchronous = asynchronous;
        this.callbackThread = callbackThread;
        this.queueingThread = queueingThread;
    }
}
