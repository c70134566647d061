/*
 * A thin wrapper that schedules one-shot tasks, with delays in milliseconds, on a shared executor.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs a task on the connector's executor after a delay in milliseconds. */
public final class DelayScheduler {
    public final ScheduledExecutorService executor;

    public DelayScheduler(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    /**
     * The returned Future can cancel the task before it runs; the executor's threads run it, not
     * the caller's thread.
     */
    public Future schedule(long delayMs, Runnable task) {
        return executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
