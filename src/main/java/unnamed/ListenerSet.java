/*
 * Each queued entry binds an event to one listener when it is queued, and the entries run later in
 * FIFO order.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

/** Player listeners; queued events reach every listener in queue order when flushed. */
public final class ListenerSet {
    /**
     * Copy-on-write set: listeners can be added during iteration, and a duplicate is ignored.
     */
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public final ArrayDeque<Runnable> queuedEvents = new ArrayDeque<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    /** Queues the event, named by its event id, for the current listeners. */
    public void queueEvent(int eventId, ListenerEvent event) {
        for (Object listener : listeners) {
            // Listeners added after this call miss the event, because the set is read now.
            queuedEvents.add(() -> event.invoke(listener));
        }
    }

    public void flushEvents() {
        Runnable next;
        // Events queued while a flush runs are handled in the same loop.
        while ((next = queuedEvents.poll()) != null) {
            next.run();
        }
    }

    public void sendEvent(int eventId, ListenerEvent event) {
        queueEvent(eventId, event);
        flushEvents();
    }
}
