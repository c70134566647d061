/*
 * An Executor wrapper whose execute and enqueue both hand the task straight to the wrapped
 * executor, so the two calls are interchangeable.
 */
package unnamed;

import java.util.concurrent.Executor;

/** The transport's work executor: enqueue runs a task on it like execute. */
public class ExecutorQueue implements Executor {
    public final Executor executor;

    public ExecutorQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
