/*
 * Wraps one Runnable action that is given at construction and never changes.
 */
package unnamed;

public class Step {
    public final Runnable action;

    public Step(Runnable action) {
        this.action = action;
    }
}
