/*
 * Holds a pending smooth-scroll request and applies it to a RecyclerView when runIfNecessary is
 * called. A non-negative targetPosition takes priority over a pending dx/dy request. Otherwise a
 * pending request needs a duration of at least 1, and an interpolator without a positive duration
 * fails early.
 */
package unnamed;

import android.util.Log;
import android.view.animation.BaseInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollAction {
    public boolean hasPendingAction;
    public BaseInterpolator interpolator;
    public int scrollDuration;
    public int targetPosition;
    public int dx;
    public int dy;
    public int consecutiveUpdates;

    public final void runIfNecessary(RecyclerView recyclerView) {
        int target = this.targetPosition;
        if (target >= 0) {
            // The target is reset to -1 before it is handed to recyclerView.L, so it is consumed
            // once, and any pending dx/dy request is cleared with it.
            this.targetPosition = -1;
            recyclerView.L(target);
            this.hasPendingAction = false;
        } else {
            if (this.hasPendingAction) {
                BaseInterpolator interpolator = this.interpolator;
                // An interpolator with a duration below 1 is rejected here first; the check below
                // catches the remaining non-positive durations.
                if (interpolator != null && this.scrollDuration < 1) {
                    StateErrors.fail("If you provide an interpolator, you must set a positive duration");
                    return;
                }
                int duration = this.scrollDuration;
                if (duration >= 1) {
                    recyclerView.o0.b(this.dx, this.dy, duration, interpolator);
                    int updates = this.consecutiveUpdates + 1;
                    this.consecutiveUpdates = updates;
                    // Counts requests applied in a row, and only a call with nothing pending
                    // resets the count. The 11th back-to-back update therefore logs the warning.
                    if (updates > 10) {
                        Log.e("RecyclerView", "Smooth Scroll action is being updated too frequently. Make sure you are not changing it unless necessary");
                    }
                    this.hasPendingAction = false;
                    return;
                }
                StateErrors.fail("Scroll duration must be a positive number");
                return;
            }
            this.consecutiveUpdates = 0;
        }
    }
}
