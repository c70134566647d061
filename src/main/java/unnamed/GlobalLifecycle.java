/*
 * Provides a Lifecycle that is always RESUMED and shared through a single static instance.
 * Observers are moved straight to resumed when added, using one shared owner. Removing an observer
 * does nothing, and this class sends no later events.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle instance = new GlobalLifecycle();
    /**
     * This single owner is passed to every callback, whichever observer is added.
     */
    public static final CoilLifecycleObserver owner = new CoilLifecycleObserver();

    /**
     * Only DefaultLifecycleObserver observers are accepted; anything else throws
     * IllegalArgumentException. The shared owner is passed to onCreate, onStart and onResume in that order.
     */
    @Override
    public final void addObserver(LifecycleObserver observer) {
        if (observer instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver defaultObserver = (DefaultLifecycleObserver) observer;
            defaultObserver.onCreate(GlobalLifecycle.owner);
            defaultObserver.onStart(GlobalLifecycle.owner);
            defaultObserver.onResume(GlobalLifecycle.owner);
        } else {
            throw new IllegalArgumentException(observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
        }
    }

    @Override
    public final void removeObserver(LifecycleObserver observer) {
    }

    @Override
    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }

    @Override
    public final Lifecycle.State getCurrentState() {
        // Returns RESUMED no matter how many observers were added or removed.
        return Lifecycle.State.RESUMED;
    }
}
