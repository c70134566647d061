/*
 * Only kind 25 has a job. Construction accepts any kind, and a mismatch shows only when run() is
 * called.
 */
package unnamed;

/** A Runnable whose kind picks the job; target is that job's object. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 25: {
                // The transport start-up: every stored destination gets an upload scheduled.
                DeferredTask initializer = (DeferredTask) target;
                InputMethodHolder scheduler = (InputMethodHolder) initializer.scheduler;
                for (ConnectionTarget destination : initializer.targets) {
                    // Every destination is passed the same 1 and false, and an empty targets
                    // collection schedules nothing.
                    scheduler.retry(destination, 1, false);
                }
                return;
            }
            default:
                // Example: a TaskRunnable built with kind 3 throws IllegalArgumentException with
                // the message "kind 3" when it is run.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
