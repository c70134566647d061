/*
 * forResult builds an already completed task through a fresh TaskCompletionSource, so its
 * trySetResult always takes effect. TargetRunnable kind 16 awaits such a task, or a pending one.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Play services' Tasks helpers. */
public final class TaskResults {
    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.trySetResult(result);
        return source.getTask();
    }

    /** Blocks until the task ends; a failure comes out as ExecutionException. */
    public static <T> T await(Task<T> task) throws java.util.concurrent.ExecutionException, InterruptedException {
        return task.await();
    }
}
