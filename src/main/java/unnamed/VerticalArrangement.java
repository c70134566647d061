/*
 * Implementations write positions into outPositions instead of returning a new array.
 */
package unnamed;

/** Places children of the given sizes in totalSize, writing their positions. */
public interface VerticalArrangement {
    void arrange(int totalSize, ArrangeScope scope, int[] sizes, int[] outPositions);
}
