/*
 * Handles each system UI visibility change by posting a VisibilityRunnable (kind 8), which carries
 * this listener and the new flags, to the view's queue instead of acting on it immediately.
 */
package unnamed;

import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final PromptInfo callback;
    public final View view;

    public SystemUiVisibilityListener(PromptInfo callback, View view) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        this.view.post(new VisibilityRunnable(this, visibility, 8));
    }
}
