package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/** A request to talk to the IME (obfuscated name kept as called): makes the view's connection. */
public interface mh2 {
    InputConnection createInputConnection(EditorInfo outAttrs);
}
