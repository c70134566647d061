/*
 * Relays menu and panel closing to the window's callback, skipping the notice when there is no
 * callback, when the panel is already closed or when the host is destroyed.
 */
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
        // The callback is read again on every call, and with none set nothing is sent.
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            // Unlike callOnPanelClosed, this sends the notice even when no panel is open or the
            // host is destroyed.
            callback.onPanelClosed(108, menu);
        }
    }

    public MenuPanel[] menuPanels;
    /** The window has an action bar menu. */
    public boolean menuEnabled;
    public boolean isDestroyed;

    /** Tells the window callback that the panel's menu closed, as menu, if the panel is open. */
    public void callOnPanelClosed(int featureId, MenuPanel panel, MenuNode menu) {
        Window.Callback callback = window.getCallback();
        // All three conditions must hold: a closed panel, a destroyed host or a missing callback
        // each suppress the notice.
        if (panel.isOpen && !isDestroyed && callback != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    /** Closes the panel; the window callback hears it when doCallback is set. */
    public void closePanel(MenuPanel panel, boolean doCallback) {
        // The callback runs before isOpen is cleared because callOnPanelClosed only sends for an
        // open panel; swapping the order would silence it.
        if (doCallback) {
            callOnPanelClosed(panel.featureId, panel, panel.menu);
        }
        panel.isOpen = false;
    }
}
