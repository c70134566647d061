/*
 * Appends a transport event to the scheduler's per-target list in its store, creating the list on
 * the first event for that target.
 */
package unnamed;

import java.util.ArrayList;

/** Kind 2: keeps an event in the scheduler's store under its target. */
public final class PersistEventTask implements Runnable {
    public final EventScheduler scheduler;
    public final ConnectionTarget target;
    public final TransportEvent event;
    public final int kind;

    public PersistEventTask(EventScheduler scheduler, ConnectionTarget target, TransportEvent event, int kind) {
        this.scheduler = scheduler;
        this.target = target;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Events for one target keep arrival order, and duplicates are kept: running the task
        // twice adds the event twice.
        scheduler.store.computeIfAbsent(target, t -> new ArrayList<>()).add(event);
    }
}
