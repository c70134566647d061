/*
 * Wraps one PointerIcon type constant so it can be passed around as a CursorIcon and resolved
 * later by CursorIconHelper.
 */
package unnamed;

/** A system pointer icon by android.view.PointerIcon type. */
public final class CursorIconSpec implements CursorIcon {
    public final int type;

    public CursorIconSpec(int type) {
        this.type = type;
    }
}
