/*
 * Events from any thread go into one of two concurrent queues in request, and each post submits
 * the single drain Runnable to the executor. The constructor creates both queues and the listener
 * list, so they exist before the first post. Posting and draining are linked only through drain,
 * which is set from outside.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Queues SDK events in request and runs drain on executor: call events in request.events (for
 * the call listeners, TaskRunner 19), endpoint events in request.queue (for the endpoint's
 * Flutter handler, TargetRunnable 10). Events wait until a drain is set.
 */
public class ListenerNotifier {
    public final ComposeRequest request = new ComposeRequest();
    public final Executor executor;
    public Runnable drain;

    public ListenerNotifier(Executor executor) {
        this.executor = executor;
        request.events = new ConcurrentLinkedQueue<ChannelEvent>();
        request.listeners = new CopyOnWriteArrayList<Object>();
        // post and postEndpointEvent cast these fields back to ConcurrentLinkedQueue, so they must
        // keep that type.
        request.queue = new ConcurrentLinkedQueue<ChannelEvent>();
    }

    public void post(ChannelEvent event) {
        ((ConcurrentLinkedQueue<ChannelEvent>) request.events).add(event);
        schedule();
    }

    public void postEndpointEvent(ChannelEvent event) {
        ((ConcurrentLinkedQueue<ChannelEvent>) request.queue).add(event);
        schedule();
    }

    private void schedule() {
        // With drain still null the event stays queued and nothing runs; it is picked up by a
        // drain scheduled by a later post.
        if (drain != null) {
            executor.execute(drain);
        }
    }
}
