/*
 * Both fields are public and set from outside; either may be null until assigned.
 */
package unnamed;

/** An action menu's presenter: its root menu and the callback told about sub-menus. */
public class NodeHost {
    public TreeNode root;
    public NodeCallback callback;
}
