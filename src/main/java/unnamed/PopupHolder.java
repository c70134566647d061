/*
 * Ties a dropdown field's activated state to whether its popup is showing.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

/** A dropdown field and whether its popup shows; the field is activated while it does. */
public class PopupHolder {
    public final AutoCompleteTextView dropdown;
    public boolean popupShowing;

    public PopupHolder(AutoCompleteTextView dropdown) {
        this.dropdown = dropdown;
    }

    public void onPopupChanged(boolean showing) {
        // Only the view's state changes here; popupShowing is left for the caller to update.
        dropdown.setActivated(showing);
    }
}
