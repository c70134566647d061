/*
 * process polls until the queue is empty, so handlers added during a pass also run in that pass.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Runs the queued event handlers on the I/O thread. */
public class EventDispenser {
    public final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();

    public void process() {
        Runnable handler;
        // A handler that throws ends the loop, and the handlers after it stay queued for the next
        // process call.
        while ((handler = pending.poll()) != null) {
            handler.run();
        }
    }
}
