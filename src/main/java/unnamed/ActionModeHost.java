/*
 * Holds the window, the sub-decor and the action mode views that an activity delegate uses to show
 * an action mode. It also tracks whether the back callback should be registered.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

/** The part of an app-compat activity delegate that shows action modes. */
public class ActionModeHost {
    public final Window window;
    public final View subDecor;
    public ViewGroup actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public ViewAnimator fadeAnimator;
    public CompatActionMode actionMode;
    /** Whether a back callback is registered to end the action mode. */
    public boolean backCallbackRegistered;

    public ActionModeHost(Window window, View subDecor) {
        this.window = window;
        this.subDecor = subDecor;
    }

    /** Back ends an action mode, so the callback is registered while one is shown. */
    public void updateBackCallbackState() {
        // Call this again after every change to actionMode. A null mode means none is shown, so
        // the flag drops back to false.
        backCallbackRegistered = actionMode != null;
    }
}
