/*
 * Calls View.layout with the rect's four edges, placing the view at exactly those bounds within
 * its parent.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Sets a view's bounds (TargetArgumentTask 3). */
public class ViewBoundsHelper {
    public static void applyBounds(View view, Rect bounds) {
        view.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}
