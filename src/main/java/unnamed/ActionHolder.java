/*
 * Immutable holder that passes one call action object to an SDP observer.
 */
package unnamed;

/** Holds the call action an SDP observer reports to. */
public class ActionHolder {
    public final Object action;

    public ActionHolder(Object action) {
        this.action = action;
    }
}
