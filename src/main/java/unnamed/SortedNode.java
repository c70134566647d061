/*
 * A node as stored in a sorted set: its depth and whether it is attached to a tree.
 */
package unnamed;

/** A layout node as a depth-sorted set keeps it: its depth and whether it is in a tree. */
public class SortedNode {
    public final int depth;
    public boolean attached;

    public SortedNode(int depth, boolean attached) {
        this.depth = depth;
        this.attached = attached;
    }

    public boolean isAttached() {
        return attached;
    }

    @Override
    public String toString() {
        // Only depth is shown; attached is left out of the text.
        return "Node(depth=" + depth + ")";
    }
}
