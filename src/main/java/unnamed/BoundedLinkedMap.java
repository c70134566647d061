/*
 * A fixed-capacity LinkedHashMap that evicts its eldest entry after an insert pushes it over the
 * limit.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A linked map that drops its eldest entry once it holds more than maxSize. */
public class BoundedLinkedMap extends LinkedHashMap {
    public final int maxSize;

    public BoundedLinkedMap(int maxSize, float loadFactor, boolean accessOrder) {
        super(maxSize, loadFactor, accessOrder);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        // Checked after each put. Example: with maxSize 2 and accessOrder true, putting A and B,
        // reading A and then putting C evicts B.
        return size() > maxSize;
    }
}
