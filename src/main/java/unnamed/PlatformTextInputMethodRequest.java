/*
 * Lets a view build its InputConnection, filling outAttrs with the editor's attributes.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/** A request to talk to the IME: makes the view's connection. */
public interface PlatformTextInputMethodRequest {
    InputConnection createInputConnection(EditorInfo outAttrs);
}
