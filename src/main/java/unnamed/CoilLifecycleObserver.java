/*
 * Every instance returns the same GlobalLifecycle.instance, so observers added through any of
 * these owners share one lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** The owner GlobalLifecycle hands its observers: its lifecycle is GlobalLifecycle itself. */
public final class CoilLifecycleObserver implements LifecycleOwner {
    @Override
    public Lifecycle getLifecycle() {
        return GlobalLifecycle.instance;
    }
}
