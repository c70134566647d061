/*
 * canRemove is asked about a node; onNodeChanged reports a change and whether layout is needed.
 */
package unnamed;

/** Told about a menu's sub-menus: whether one may go, and when one closes. */
public interface NodeCallback {
    boolean canRemove(TreeNode node);

    void onNodeChanged(TreeNode node, boolean needsLayout);
}
