// Stand-in for AndroidX RecyclerView: the smooth-scroller hooks (obfuscated L = jump to position, o0.b = fling by).
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class RecyclerView extends ViewGroup {
    /** Position of the last jump, or -1. */
    public int jumpedTo = -1;
    public final ViewFlinger o0 = new ViewFlinger();

    public RecyclerView(Context context) {
        super(context);
    }

    /** Jumps to an adapter position without animation. */
    public void L(int position) {
        // This only records the position, while RecyclerView hands the jump to its layout manager.
        jumpedTo = position;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public final class ViewFlinger {
        public int lastDuration;
        public Interpolator lastInterpolator;

        /** Smooth-scrolls by (dx, dy) over duration ms; the stand-in lands at once. */
        public void b(int dx, int dy, int duration, Interpolator interpolator) {
            lastDuration = duration;
            lastInterpolator = interpolator;
            scrollBy(dx, dy);
        }
    }
}
