/*
 * Fails a FutureImpl by storing the Throwable as its value and waking its waiters.
 */
package unnamed;

/** Completes future (a FutureImpl); a failure is stored as its value. */
public class FutureCompleter {
    public final Object future;

    public FutureCompleter(Object future) {
        this.future = future;
    }

    public void setException(Throwable error) {
        // The cast throws ClassCastException if future is not a FutureImpl.
        FutureImpl target = (FutureImpl) future;
        // Only the first completion wins; a future that is already set is left alone.
        if (FutureBase.HELPER.compareAndSetValue(target, null, error)) {
            FutureBase.complete(target);
        }
    }
}
