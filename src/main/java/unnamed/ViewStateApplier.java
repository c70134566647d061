/*
 * Applies one state code to a view's parent and visibility.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Applies a fragment operation's final state to its view: 1 removed, 2 visible, 3 gone, 4 invisible. */
public class ViewStateApplier {
    public static void apply(int state, View view, ViewGroup container) {
        if (state == 1) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } else if (state == 2) {
            // addView throws if the view already has a parent, so the view is added to container
            // only when detached; a view in another parent stays there.
            if (view.getParent() == null) {
                container.addView(view);
            }
            view.setVisibility(View.VISIBLE);
        } else {
            // Every state other than 1, 2 and 3 lands here and hides the view as INVISIBLE.
            view.setVisibility(state == 3 ? View.GONE : View.INVISIBLE);
        }
    }
}
