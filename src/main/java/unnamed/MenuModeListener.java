/*
 * A single-method callback that is given the menu whose mode changed.
 */
package unnamed;

public interface MenuModeListener {
    void onMenuModeChanged(MenuNode menu);
}
