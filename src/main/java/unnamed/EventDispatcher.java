package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Hands SDK events to the app on executor: events wait in queue until drain (the plugin's task
 * that reads them) runs. Login role: state is the plugin state the drain answers. Call role:
 * listener is the plugin's call handler.
 */
public class EventDispatcher {
    public final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();
    public final Executor executor;
    public Runnable drain;
    public Object state;
    public Object listener;

    public EventDispatcher(Executor executor) {
        this.executor = executor;
    }

    /** Queues event and runs the drain. */
    public void a(Object event) {
        queue.add(event);
        if (drain != null) {
            executor.execute(drain);
        }
    }
}
