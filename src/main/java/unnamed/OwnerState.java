/*
 * isActive may give a different answer on each call.
 */
package unnamed;

/** Whether a step's owner is still active. */
public interface OwnerState {
    boolean isActive();
}
