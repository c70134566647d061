/*
 * A two-method callback; onMenuOpened returns a boolean to its caller.
 */
package unnamed;

/** Told when a menu closes or a sub-menu opens. */
public interface MenuPresenterListener {
    void onMenuChanged(MenuNode menu, boolean allMenusClosing);

    boolean onMenuOpened(MenuNode menu);
}
