/*
 * Collects runnables in first-in, first-out order and runs them when dispatchNow is called.
 */
package unnamed;

import java.util.ArrayDeque;

/** Queued work that dispatchNow runs at once, in order. */
public class Dispatcher {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public static void dispatchNow(Dispatcher dispatcher) {
        Runnable task;
        // The loop stops only when the queue is empty, so tasks that a running task enqueues also
        // run in this same pass.
        while ((task = dispatcher.queue.poll()) != null) {
            task.run();
        }
    }

    /** Queues task for the next dispatchNow. */
    public void enqueue(Runnable task) {
        queue.add(task);
    }
}
