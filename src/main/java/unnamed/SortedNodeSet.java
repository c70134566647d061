/*
 * A TreeSet of nodes ordered by the given comparator.
 */
package unnamed;

import java.util.Comparator;
import java.util.TreeSet;

/** Layout nodes ordered by the comparator (depth first). */
public class SortedNodeSet extends TreeSet<SortedNode> {
    public SortedNodeSet(Comparator<SortedNode> comparator) {
        // TreeSet treats two nodes that compare as 0 as duplicates, so adding the second one
        // returns false.
        super(comparator);
    }
}
