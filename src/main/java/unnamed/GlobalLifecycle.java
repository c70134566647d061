package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * getCurrentState always reports RESUMED, and removeObserver does nothing.
 */
public final class GlobalLifecycle extends RequestLifecycle {
    public static final GlobalLifecycle instance = new GlobalLifecycle();
    public static final CoilLifecycleObserver lifecycleObserver = new CoilLifecycleObserver();

    /**
     * Only DefaultLifecycleObserver owners are accepted; anything else throws
     * IllegalArgumentException. The shared observer is passed to q, c and o in that order.
     */
    @Override
    public final void addObserver(LifecycleListener owner) {
        if (owner instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver lifecycle = (DefaultLifecycleObserver) owner;
            lifecycle.q(GlobalLifecycle.lifecycleObserver);
            lifecycle.c(GlobalLifecycle.lifecycleObserver);
            lifecycle.o(GlobalLifecycle.lifecycleObserver);
        } else {
            String message = owner + " must implement androidx.lifecycle.DefaultLifecycleObserver.";
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public final void removeObserver(LifecycleListener owner) {
    }

    @Override
    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }

    @Override
    public final LifecycleState getCurrentState() {
        return LifecycleState.RESUMED;
    }
}
