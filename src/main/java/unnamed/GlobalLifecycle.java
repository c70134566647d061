package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * getCurrentState always reports RESUMED, and removeObserver does nothing.
 */
public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle instance = new GlobalLifecycle();
    public static final CoilLifecycleObserver lifecycleObserver = new CoilLifecycleObserver();

    /**
     * Only DefaultLifecycleObserver owners are accepted; anything else throws
     * IllegalArgumentException. The shared owner is passed to onCreate, onStart and onResume in that order.
     */
    @Override
    public final void addObserver(LifecycleObserver owner) {
        if (owner instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver lifecycle = (DefaultLifecycleObserver) owner;
            lifecycle.onCreate(GlobalLifecycle.lifecycleObserver);
            lifecycle.onStart(GlobalLifecycle.lifecycleObserver);
            lifecycle.onResume(GlobalLifecycle.lifecycleObserver);
        } else {
            throw new IllegalArgumentException(owner + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
        }
    }

    @Override
    public final void removeObserver(LifecycleObserver owner) {
    }

    @Override
    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }

    @Override
    public final Lifecycle.State getCurrentState() {
        return Lifecycle.State.RESUMED;
    }
}
