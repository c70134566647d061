/*
 * Wraps a suspended coroutine continuation; resumeOn hands the value straight to resumeWith, so
 * the coroutine continues inside that call on the caller's own thread.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** A suspended coroutine resumed in place (undispatched) with a value. */
public class PendingContinuation {
    public final Continuation<Object> continuation;

    public PendingContinuation(Continuation<Object> continuation) {
        this.continuation = continuation;
    }

    /** Resumes on the caller's thread; dispatcher is the one the coroutine runs on. */
    public void resumeOn(Object dispatcher, Object value) {
        continuation.resumeWith(value);
    }
}
