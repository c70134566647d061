/*
 * Wraps the framework AutofillId of a view behind an untyped payload.
 */
package unnamed;

import android.view.View;
import android.view.autofill.AutofillId;

/** A view's autofill id (AndroidX AutofillIdCompat); `payload` is the framework AutofillId. */
public final class ViewAutofill {
    public final Object payload;

    public ViewAutofill(Object payload) {
        this.payload = payload;
    }

    /** Null when the view has none. */
    public static ViewAutofill getAutofillId(View view) {
        // View.getAutofillId exists from Android API 26, so this needs that level or later.
        AutofillId id = view.getAutofillId();
        return id == null ? null : new ViewAutofill(id);
    }
}
