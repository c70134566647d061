/*
 * Holds an id and a receiver whose type selects the role. When the receiver is a View, show and
 * hide forward to showKeyboard and hideKeyboard, which call the InputMethodManager for that view.
 * When the receiver is a String, join uses it as the separator.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Multi-role: with (keyboardId, view) the soft keyboard controller of a text input view. */
public class KeyboardController {
    public final int keyboardId;
    public final Object receiver;

    public KeyboardController(int keyboardId, Object receiver) {
        this.keyboardId = keyboardId;
        this.receiver = receiver;
    }

    public void show() {
        showKeyboard();
    }

    public void hide() {
        hideKeyboard();
    }

    public void showKeyboard() {
        // The cast throws ClassCastException if this instance was built with the String
        // constructor.
        View view = (View) receiver;
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public void hideKeyboard() {
        View view = (View) receiver;
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** String-joiner role: receiver is the separator. */
    public KeyboardController(String separator) {
        this(0, separator);
    }

    public String join(java.util.List parts) {
        // Elements must be CharSequences; for example, ["a", "b"] with separator ", " gives "a,
        // b".
        return String.join((String) receiver, parts);
    }
}
