/*
 * Immutable holder of one int rank, set at construction.
 */
package unnamed;

/** An item sorted by rank. */
public class RankedItem {
    public final int rank;

    public RankedItem(int rank) {
        this.rank = rank;
    }
}
