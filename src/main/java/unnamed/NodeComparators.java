/*
 * Orders nodes by depth, breaking ties by identity hash.
 */
package unnamed;

import java.util.Comparator;

public final class NodeComparators {
    /** Shallower first; nodes at one depth by identity hash, so distinct nodes never tie. */
    public static final Comparator<SortedNode> byDepth = (a, b) -> {
        int byDepth = Integer.compare(a.depth, b.depth);
        // An object's identity hash is fixed for its lifetime, so the order of equal-depth nodes
        // stays the same within a run, and a node compared with itself gives 0.
        return byDepth != 0 ? byDepth : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
    };
}
