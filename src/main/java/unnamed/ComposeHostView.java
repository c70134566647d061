/*
 * A FrameLayout host; disposing the composition removes all child views and leaves the host itself
 * in place.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** A view hosting composed content. */
public class ComposeHostView extends FrameLayout {
    public ComposeHostView(Context context) {
        super(context);
    }

    /** Drops the composed content. */
    public void disposeComposition() {
        removeAllViews();
    }
}
