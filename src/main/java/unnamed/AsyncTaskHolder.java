/*
 * Creates immutable task records from a request, a config and an attempt number. It holds the
 * latest pending task in an atomic reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Makes tasks for requests with its config; DispatchRunnable 2 keeps the latest one in pending. */
public class AsyncTaskHolder {
    /**
     * An AtomicReference, so a task set on one thread is visible to a get on another.
     */
    public final AtomicReference<Task> pending = new AtomicReference<>();
    public Object config;

    /** A task for the request with the config, at the given attempt (0 for the first). */
    public Task createTask(TaskRequest request, Object config, int attempt) {
        // Uses the config argument, not the config field.
        return new Task(request, config, attempt);
    }

    public static class Task {
        public final TaskRequest request;
        public final Object config;
        public final int attempt;

        public Task(TaskRequest request, Object config, int attempt) {
            this.request = request;
            this.config = config;
            this.attempt = attempt;
        }
    }
}
