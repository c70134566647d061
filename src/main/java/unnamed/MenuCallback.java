/*
 * A two-method callback; onSubMenuOpened returns a boolean to its caller.
 */
package unnamed;

/** Told when a menu closes or a sub-menu opens. */
public interface MenuCallback {
    void onMenuClosed(MenuModel menu, boolean allMenusClosing);

    boolean onSubMenuOpened(MenuModel menu);
}
