package unnamed;

import android.view.Menu;

/** An app-compat menu (AndroidX SupportMenu). */
public interface InternalMenu extends Menu {
}
