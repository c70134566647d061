package unnamed;

import com.google.android.gms.tasks.Task;

/** Play services' Tasks.await: blocks until the task ends, then gives its result or throws its failure. */
public final class SheetLayout {
    public static Object await(Task task) throws java.util.concurrent.ExecutionException, InterruptedException {
        return task.await();
    }
}
