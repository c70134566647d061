/*
 * An IconService that only holds the Android View it targets.
 */
package unnamed;

import android.view.View;

/** Shows pointer icons on an Android view. */
public final class ViewIconService implements IconService {
    public final View view;

    public ViewIconService(View view) {
        this.view = view;
    }
}
