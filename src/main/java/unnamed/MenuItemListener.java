/*
 * onMenuItemSelected returns a boolean to its caller; onMenuModeChanged returns nothing.
 */
package unnamed;

import android.view.MenuItem;

/** Told when a menu item is picked or the menu changes mode. */
public interface MenuItemListener {
    boolean onMenuItemSelected(MenuNode menu, MenuItem item);

    void onMenuModeChanged(MenuNode menu);
}
