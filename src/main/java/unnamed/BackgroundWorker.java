/*
 * Wraps each task in a FutureTask, so callers get a Future while the task runs on the held
 * executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/** A crash-reporter worker: its tasks run one at a time on executor (a WorkerExecutor), in order. */
public class BackgroundWorker {
    /**
     * Typed as Object, so submit casts it; anything that is not an Executor fails at the first
     * submit with ClassCastException.
     */
    public final Object executor;

    public BackgroundWorker(Object executor) {
        this.executor = executor;
    }

    public Future<?> submit(Runnable task) {
        // The Future completes with null once the task ends, and an exception thrown by the task
        // surfaces from get rather than from execute.
        FutureTask<Object> future = new FutureTask<>(task, null);
        ((Executor) executor).execute(future);
        return future;
    }
}
