// Stand-in for AndroidX core's MenuHostHelper: menu providers asked in turn when an item is picked (a = onMenuItemSelected).
package androidx.core.view;

import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuHostHelper {
    public final List<MenuItem.OnMenuItemClickListener> providers = new ArrayList<>();

    public boolean a(MenuItem item) {
        for (MenuItem.OnMenuItemClickListener provider : providers) {
            if (provider.onMenuItemClick(item)) {
                return true;
            }
        }
        return false;
    }
}
