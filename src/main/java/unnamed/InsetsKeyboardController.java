/*
 * Drives the soft keyboard through the view's WindowInsetsController and falls back to
 * KeyboardController when there is none. Hiding asks the input method manager directly when no
 * control is reported, then hides the IME insets. Showing asks the insets controller, then always
 * runs the base class.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsKeyboardController extends KeyboardController {
    public View rootView;

    public InsetsKeyboardController(int keyboardId, Object receiver) {
        super(keyboardId, receiver);
        // A null receiver leaves rootView null, so hide falls back to the base class and show runs
        // only the base class; any other receiver that is not a View throws here.
        this.rootView = (View) receiver;
    }

    /**
     * The listener is added and removed straight away, so canControl only reflects a call made
     * during registration. If none came, InputMethodManager hides the keyboard before the
     * controller is asked. Without a controller, the base class handles it.
     */
    @Override
    public final void hideKeyboard() {
        View rootView = this.rootView;
        WindowInsetsController controller = rootView != null ? rootView.getWindowInsetsController() : null;
        if (controller != null) {
            AtomicBoolean canControl = new AtomicBoolean(false);

            ControllableInsetsListener listener = new ControllableInsetsListener(canControl);
            controller.addOnControllableInsetsChangedListener(listener);
            // With no control reported, the window token is used to hide the soft input before the
            // insets call below.
            if (!canControl.get() && rootView != null) {
                ((InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }

            controller.removeOnControllableInsetsChangedListener(listener);
            // Runs whether or not the manager was asked, so the IME insets are hidden in both
            // cases.
            controller.hide(WindowInsets.Type.ime());
        } else {
            super.hideKeyboard();
        }
    }

    @Override
    public final void showKeyboard() {
        View rootView = this.rootView;
        if (rootView != null && Build.VERSION.SDK_INT < 33) {
            ((InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
        }

        WindowInsetsController controller = rootView != null ? rootView.getWindowInsetsController() : null;
        if (controller != null) {
            controller.show(WindowInsets.Type.ime());
        }

        // The base class runs on every call, after the controller.
        super.showKeyboard();
    }
}
