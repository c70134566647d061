/*
 * State of a task run step by step: the queued steps, the step last run, and the callback run
 * after each step.
 */
package unnamed;

import java.util.ArrayDeque;

/** A task run in steps by a TaskTracker: current is the step last run, onStepDone reports it. */
public class TrackedTask {
    public final ArrayDeque<TaskStep> steps = new ArrayDeque<>();
    public TaskStep current;
    public Runnable onStepDone;
}
