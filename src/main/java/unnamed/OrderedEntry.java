/*
 * Holds a fixed int order; no comparison is defined here, so sorting is left to callers.
 */
package unnamed;

/** An entry sorted by its order. */
public class OrderedEntry {
    public final int order;

    public OrderedEntry(int order) {
        this.order = order;
    }
}
