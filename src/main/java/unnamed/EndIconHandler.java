/*
 * Mirrors a text field's state on its end icon: refreshIcon copies editTextHasFocus into the
 * icon's activated state, and setChecked sets its selected state directly.
 */
package unnamed;

import android.view.View;

/** A text field's dropdown end icon: active while the field has focus, selected while checked. */
public class EndIconHandler {
    public final View icon;
    public boolean editTextHasFocus;
    /** Whether the popup was changed since it was last shown. */
    public boolean popupDirty;

    public EndIconHandler(View icon) {
        this.icon = icon;
    }

    /**
     * Reads only the flag, so callers set editTextHasFocus before calling this.
     */
    public void refreshIcon() {
        icon.setActivated(editTextHasFocus);
    }

    public void setChecked(boolean checked) {
        icon.setSelected(checked);
    }
}
