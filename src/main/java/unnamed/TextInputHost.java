/*
 * imm defers getSystemService("input_method") until the Lazy is first read, so the constructor
 * never looks the manager up, and the view is captured for that later call.
 */
package unnamed;

import android.view.View;

/** A text input view's service: imm is a Lazy of its InputMethodManager, keyboard a KeyboardHost. */
public class TextInputHost {
    public final Object view;
    public final Object imm;
    public final Object keyboard;

    public TextInputHost(View view, Object keyboard) {
        this.view = view;
        this.imm = kotlin.LazyKt.lazy(() -> view.getContext().getSystemService("input_method"));
        this.keyboard = keyboard;
    }
}
