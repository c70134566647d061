/*
 * Mirrors the last text applied to a TextView; getState returns that cached text, which starts
 * empty, rather than the field's current contents.
 */
package unnamed;

import android.widget.TextView;

/** Keeps an input field's text and applies it to the field. */
public class InputFieldController {
    public final TextView field;
    private CharSequence state = "";

    public InputFieldController(TextView field) {
        this.field = field;
    }

    public CharSequence getState() {
        return state;
    }

    public void applyState(CharSequence state) {
        this.state = state;
        field.setText(state);
    }
}
