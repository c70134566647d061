/*
 * Keeps steps that share a key from running for different tasks: dispatch starts a task's next
 * step only if no other task holds that step's key. Otherwise the step stays at the head of the
 * task's queue until dispatch is called again. A started step claims its key in byKey, moves the
 * task from finished to pending, and goes to executor. The sets are LinkedHashSets, so they
 * iterate in insertion order.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * Runs tracked tasks step by step (TargetArgumentTask 0 and 1): pending tasks are running, finished
 * ones wait for their next step; byKey holds the task owning each step key. All under this lock.
 */
public class TaskTracker {
    public boolean closed;
    public final HashSet<TrackedTask> pending = new LinkedHashSet<>();
    public final HashSet<TrackedTask> finished = new LinkedHashSet<>();
    public final HashMap<Object, TrackedTask> byKey = new HashMap<>();
    public final java.util.concurrent.Executor executor;

    public TaskTracker(java.util.concurrent.Executor executor) {
        this.executor = executor;
    }

    /** Starts the task's next step unless its key is held by another task; a task with no step left is dropped. */
    public synchronized void dispatch(TrackedTask task) {
        TaskStep step = task.steps.peek();
        if (step == null) {
            // A task with no steps left leaves finished, but it is not removed from pending or
            // byKey here.
            finished.remove(task);
            return;
        }
        Object key = step.key();
        // Example: if byKey maps K to task B, task A stops here with its step still queued; if K
        // already maps to A, A goes on and keeps the key.
        if (key != null && byKey.containsKey(key) && byKey.get(key) != task) {
            return;
        }
        task.steps.poll();
        if (key != null) {
            byKey.put(key, task);
        }
        finished.remove(task);
        pending.add(task);
        // onStepDone is assigned before the step is handed to executor, so it is already in place
        // when the step starts.
        task.onStepDone = new TargetArgumentTask(this, task);
        executor.execute(new TargetArgumentTask(0, task, step));
    }
}
