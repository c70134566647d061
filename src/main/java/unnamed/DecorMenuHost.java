package unnamed;

import android.view.Window;

/** The activity window's menu host. */
public class DecorMenuHost {
    public Window window;

    public DecorMenuHost(Window window) {
        this.window = window;
    }

    /** Tells the window callback that the action bar menu (feature 108) closed. */
    public void closeMenu(MenuNode menu) {
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
