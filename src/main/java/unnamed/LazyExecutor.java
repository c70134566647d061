/*
 * Thread-safe lazy holder that uses double-checked locking on a volatile field.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Creates its value on the first get() and then keeps it. */
public final class LazyExecutor {
    private final Callable factory;
    private volatile Object value;

    public LazyExecutor(Callable factory) {
        this.factory = factory;
    }

    public Object get() {
        Object result = value;
        if (result == null) {
            synchronized (this) {
                // The value is read again under the lock, so when two threads race the factory
                // runs only once.
                result = value;
                if (result == null) {
                    try {
                        result = factory.call();
                    } catch (Exception e) {
                        // A failing factory is wrapped in IllegalStateException and nothing is
                        // stored, so the next get() tries again.
                        throw new IllegalStateException(e);
                    }
                    // A factory that returns null is never cached, so it runs again on every
                    // get().
                    value = result;
                }
            }
        }
        return result;
    }
}
