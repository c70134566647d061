// Stand-in for AppCompat's Toolbar: only its menu host helper (G), as called.
package androidx.appcompat.widget;

import androidx.core.view.MenuHostHelper;

public class Toolbar {
    public final MenuHostHelper G = new MenuHostHelper();
}
