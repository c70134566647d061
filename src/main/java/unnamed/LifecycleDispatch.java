/*
 * Observer that adds every lifecycle event it receives to the holder's list, in arrival order.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Kind 0: passes the host's lifecycle events to the holder. */
public final class LifecycleDispatch implements LifecycleEventObserver {
    public final int kind;
    public final LifecycleObserverHolder holder;
    public final Object host;

    public LifecycleDispatch(int kind, LifecycleObserverHolder holder, Object host) {
        this.kind = kind;
        this.holder = holder;
        this.host = host;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The source owner is not checked, so events from every owner this observes land in the
        // same list.
        holder.events.add(event);
    }
}
