/*
 * Caches one ViewAnimator per View in a WeakHashMap, so repeated animate calls for a view return
 * the same wrapper instead of a new one.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** View helpers (AndroidX ViewCompat); `viewRegistry` keeps each view's animator. */
public final class ViewSupport {
    public static final WeakHashMap<View, ViewAnimator> viewRegistry = new WeakHashMap<>();

    /** The view's animator, made once and kept while the view lives. */
    public static ViewAnimator animate(View view) {
        ViewAnimator animator = viewRegistry.get(view);
        if (animator == null) {
            animator = new ViewAnimator(view);
            viewRegistry.put(view, animator);
        }
        return animator;
    }
}
