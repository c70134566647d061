/*
 * Holds a layout root, a semantics check callback and a pending flag; checkSemantics runs the
 * callback and leaves the flag alone.
 */
package unnamed;

/** A UI root waiting for a semantics check after its next layout. */
public class MeasureHost {
    public final LayoutOwner root;
    public final Runnable semanticsCheck;
    public boolean pendingSemantics;

    public MeasureHost(LayoutOwner root, Runnable semanticsCheck) {
        this.root = root;
        this.semanticsCheck = semanticsCheck;
    }

    public void checkSemantics() {
        semanticsCheck.run();
    }
}
