/*
 * Returns a focus target's node, failing with IllegalStateException while the node is null.
 */
package unnamed;

public final class NodeLookup {
    public static TreeNode requireNode(FocusTarget target) {
        if (target.node == null) {
            throw new IllegalStateException("Focus target is not attached");
        }
        return target.node;
    }
}
