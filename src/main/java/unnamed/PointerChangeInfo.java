/*
 * Immutable record of one pointer change, holding only the pointer's type code.
 */
package unnamed;

/** One pointer's change; pointerType 1 touch, 2 mouse, 3 stylus, 4 eraser. */
public final class PointerChangeInfo {
    public final int pointerType;

    public PointerChangeInfo(int pointerType) {
        this.pointerType = pointerType;
    }
}
