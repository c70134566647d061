/*
 * Pairs a focusable element with its layout node, which stays publicly reassignable.
 */
package unnamed;

/** A focusable element; node is the layout node it is attached to, or null. */
public class FocusTarget {
    public TreeNode node;

    public FocusTarget(TreeNode node) {
        this.node = node;
    }
}
