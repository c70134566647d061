/*
 * Holds the executor on which scheduled work runs.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs scheduled work on an executor. */
public final class ExecutorScheduler {
    public final Executor executor;

    public ExecutorScheduler(Executor executor) {
        this.executor = executor;
    }
}
