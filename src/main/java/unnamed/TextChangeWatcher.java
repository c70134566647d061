/*
 * Keeps the EditText it was built for and implements all three TextWatcher callbacks with empty
 * bodies, so attaching it to the field changes nothing when text is edited; editText is only
 * stored.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** The text watcher an emoji-aware EditText keeps (MultiRoleWrapper kind 24). */
public final class TextChangeWatcher implements TextWatcher {
    public final EditText editText;

    public TextChangeWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
