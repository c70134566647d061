/*
 * A plain, unsynchronized list that observers append events to.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

/** Keeps the lifecycle events of the activity it was attached to. */
public class LifecycleObserverHolder {
    public final ArrayList<Lifecycle.Event> events = new ArrayList<>();
}
