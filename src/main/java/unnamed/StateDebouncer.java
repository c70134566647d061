/*
 * Holds a current state plus pending fields for a scheduled task; applyState sets the current
 * state at once.
 */
package unnamed;

/** Applies the last pending state once its scheduled task runs (MultiTaskRunnable 7). */
public final class StateDebouncer {
    public Object state;
    public Object pendingState;
    public Object pendingTask;
    public boolean scheduled;

    public void applyState(Object newState) {
        state = newState;
    }
}
