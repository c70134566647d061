/*
 * Holds the CallbackBinder its callbacks are bound to, fixed at construction.
 */
package unnamed;

/** Callbacks bound to a CallbackBinder. */
public class BoundCallbacks {
    public final CallbackBinder binder;

    public BoundCallbacks(CallbackBinder binder) {
        this.binder = binder;
    }
}
