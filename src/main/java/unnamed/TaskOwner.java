/*
 * Wraps one Task whose execute() TargetRunnable kind 4 calls directly.
 */
package unnamed;

/** Holds a task to run. */
public class TaskOwner {
    public interface Task {
        void execute();
    }

    public final Task task;

    public TaskOwner(Task task) {
        this.task = task;
    }
}
