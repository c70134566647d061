/*
 * Wraps a platform input request so that disposing cuts it off: after dispose,
 * createInputConnection returns null and never asks the request again.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/** One IME session for a request; once disposed it hands out no connection. */
public final class InputMethodSession {
    public final PlatformTextInputMethodRequest request;
    public boolean disposed;

    public InputMethodSession(PlatformTextInputMethodRequest request) {
        this.request = request;
    }

    public InputConnection createInputConnection(EditorInfo outAttrs) {
        return disposed ? null : request.createInputConnection(outAttrs);
    }

    public void dispose() {
        // Disposal cannot be undone.
        disposed = true;
    }
}
