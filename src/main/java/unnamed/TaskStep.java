/*
 * Pairs an action with an optional owner. TaskTracker.dispatch claims key() for the task that runs
 * the step. A null owner, or an owner whose value is null, gives no key, so that step never waits
 * on another task.
 */
package unnamed;

/** One step of a tracked task: its action, and the owner whose key it holds while the owner is active. */
public class TaskStep {
    public final Runnable action;
    public final OwnerRef owner;

    public TaskStep(Runnable action, OwnerRef owner) {
        this.action = action;
        this.owner = owner;
    }

    /** The key the step holds (its owner's state), or null. */
    public Object key() {
        return owner == null ? null : owner.value;
    }
}
