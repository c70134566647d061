package unnamed;

/** A request an AsyncTaskHolder makes a task for (DispatchRunnable 2). */
public class TaskRequest {
}
