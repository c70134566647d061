/*
 * Immutable holder that passes one text view to the code acting on it.
 */
package unnamed;

import android.widget.TextView;

/** Holds the text view a callback acts on. */
public class TextViewHolder {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        this.textView = textView;
    }
}
