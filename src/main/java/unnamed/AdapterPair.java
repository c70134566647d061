/*
 * Produces adapter results whose mode follows the asynchronous flag and whose threads come from
 * two suppliers.
 */
package unnamed;

/** The asynchronous adapter factory: its callback and queueing thread suppliers. */
public class AdapterPair {
    public final CodecAdapter callbackThread;
    public final CodecAdapter queueingThread;
    public boolean asynchronous;

    public AdapterPair(CodecAdapter callbackThread, CodecAdapter queueingThread) {
        this.callbackThread = callbackThread;
        this.queueingThread = queueingThread;
    }

    public AdapterResult createAdapter(TrackRequest request) {
        // Both suppliers are called on every request, so each result carries their threads even
        // when asynchronous is false.
        return new AdapterResult(request, asynchronous, callbackThread.get(), queueingThread.get());
    }
}
