/*
 * Detach hooks for a node: whether it should be kept when detached, and the detach notice itself.
 */
package unnamed;

/** A node told when it is detached. */
public interface DetachAware {
    boolean shouldRetainOnDetach();

    void onDetach();
}
