/*
 * Applies a CursorIcon to a view through the platform's system pointer icons; one shared instance
 * serves all callers.
 */
package unnamed;

import android.view.PointerIcon;
import android.view.View;

/** Puts pointer icons on views. */
public final class CursorIconHelper {
    public static final CursorIconHelper instance = new CursorIconHelper();

    /**
     * Only CursorIconSpec icons work here, because any other CursorIcon fails the cast with
     * ClassCastException.
     */
    public void setIcon(View view, CursorIcon icon) {
        view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), ((CursorIconSpec) icon).type));
    }
}
