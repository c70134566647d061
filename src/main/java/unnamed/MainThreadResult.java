/*
 * Posts success and error to the main looper instead of answering on the caller's thread.
 */
package unnamed;

/** A Flutter result answered on the main thread; reply is the wrapped result. */
public class MainThreadResult {
    public final MethodResult reply;

    public MainThreadResult(MethodResult reply) {
        this.reply = reply;
    }

    public void success(Object value) {
        // DispatchRunnable 12 answers out_of_memory when the value is too large to deliver
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new DispatchRunnable(12, this, value));
    }

    public void error(String code, String message, Object details) {
        // A new Handler is made for each call; the answer is queued, so it arrives after the
        // main-thread work already running.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new ActionRunnable(this, code, message, details, 7));
    }
}
