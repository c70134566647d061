/*
 * Carries an integer kind that selects which callback behaviour applies.
 */
package unnamed;

/** A presenter action's callback, by kind. */
public class ActionCallback {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }
}
