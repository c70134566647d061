/*
 * Implementations measure and place the tree and expose its semantics owner.
 */
package unnamed;

/** The root of a UI tree: lays it out and owns its semantics. */
public interface LayoutOwner {
    void measureAndLayout(boolean sendPointerUpdate);

    SemanticsOwner getSemanticsOwner();
}
