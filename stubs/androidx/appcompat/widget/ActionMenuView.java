// Stand-in for AppCompat's ActionMenuView: only its item-click listener (z) and menu callback (u), as called.
package androidx.appcompat.widget;

import unnamed.ItemClickHandler;
import unnamed.MenuModeListener;

public class ActionMenuView {
    public ItemClickHandler z;
    public MenuModeListener u;
}
