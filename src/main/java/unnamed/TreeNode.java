/*
 * An immutable tree node that works out its depth from its parent at construction.
 */
package unnamed;

/** A node of a layout tree: its parent, depth and place among its siblings. */
public class TreeNode {
    public final TreeNode parent;
    public final int depth;
    public final int placeOrder;

    public TreeNode(TreeNode parent, int placeOrder) {
        this.parent = parent;
        // A root has depth 0 and each child one more, so a grandchild of a root has depth 2. The
        // parent must exist before the child is built.
        this.depth = parent == null ? 0 : parent.depth + 1;
        this.placeOrder = placeOrder;
    }

    public TreeNode parent() {
        return parent;
    }

    public int placeOrder() {
        return placeOrder;
    }
}
