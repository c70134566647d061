/*
 * A menu builder subclass that narrows getRootMenu to return MenuNode.
 */
package unnamed;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

/** A menu with its items and sub-menus. */
public class MenuNode extends MenuBuilder {
    public MenuNode(Context context) {
        super(context);
    }

    /** The top menu of a sub-menu chain. */
    public MenuBuilder root() {
        // Returns the same root object, typed as MenuBuilder.
        return getRootMenu();
    }

    @Override
    public MenuNode getRootMenu() {
        // The cast assumes the root is itself a MenuNode; any other root throws
        // ClassCastException.
        return (MenuNode) super.getRootMenu();
    }
}
