/*
 * Links a window feature id to its menu, which can be replaced; isOpen starts out false.
 */
package unnamed;

/** A window feature's menu panel. */
public class MenuPanel {
    public final int featureId;
    public MenuNode menu;
    public boolean isOpen;

    public MenuPanel(int featureId, MenuNode menu) {
        this.featureId = featureId;
        this.menu = menu;
    }
}
