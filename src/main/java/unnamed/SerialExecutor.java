/*
 * Wraps another executor. Each execute appends the task to a lock-free queue and submits one
 * TaskRunner of kind 27 bound to this executor, so the tasks themselves never go to the wrapped
 * executor directly.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Runs its tasks one at a time, in order, on another executor. */
public class SerialExecutor implements Executor {
    public final Executor executor;
    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
    public final AtomicBoolean running = new AtomicBoolean();

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        queue.add(task);
        executor.execute(new TaskRunner(27, this));
    }
}
