/*
 * Implemented to hear when a panel's menu closes or is about to open. The opening hook returns a
 * boolean.
 */
package unnamed;

/** Told when a menu of a window's panel closes or is about to open. */
public interface SubMenuListener {
    void onMenuClosed(MenuNode node, boolean allMenusAreClosing);

    boolean onMenuOpening(MenuNode node);
}
