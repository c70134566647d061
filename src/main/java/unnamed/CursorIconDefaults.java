/*
 * Provides the shared default pointer icon, the platform's PointerIcon.TYPE_DEFAULT wrapped as a
 * CursorIconSpec.
 */
package unnamed;

import android.view.PointerIcon;

public final class CursorIconDefaults {
    public static final CursorIcon standard = new CursorIconSpec(PointerIcon.TYPE_DEFAULT);
}
