package unnamed;

import android.view.Menu;

import java.util.HashMap;

/** Framework menu wrappers by the menu they wrap. */
public final class MenuCache extends HashMap<Menu, Menu> {
}
