/*
 * onComplete reports a plain finish; postToHandler carries a CallResult, such as a CallError.
 */
package unnamed;

/** Told how a call operation ended. */
public interface CallCompletionCallback {
    void onComplete();

    void postToHandler(CallResult result);
}
