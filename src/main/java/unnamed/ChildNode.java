/*
 * Links a sub-menu to its parent menu and the item that opens it, passing null and 0 to the
 * TreeNode constructor.
 */
package unnamed;

/** A sub-menu: its parent menu and the item that opens it. */
public class ChildNode extends TreeNode {
    public final MenuNode parent;
    public final NodeItem item;

    public ChildNode(MenuNode parent, NodeItem item) {
        super(null, 0);
        this.parent = parent;
        this.item = item;
    }
}
