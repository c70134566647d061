/*
 * Drives a zoom animation: each frame zooms the handler's primary view to the animated value
 * around a fixed pivot, and the end schedules hiding of the handle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;

/** PDF role: the animated value is the zoom, kept centred on the pivot; the handle hides at the end. */
public final class PointAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechRecognizerHandler handler;
    /**
     * Captured once, so every frame zooms about the same point.
     */
    public final float pivotX;
    public final float pivotY;

    public PointAnimationListener(SpeechRecognizerHandler handler, float pivotX, float pivotY) {
        this.handler = handler;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((ScrollableView) handler.primary).zoomCenteredTo((Float) animation.getAnimatedValue(), new PointF(pivotX, pivotY));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs at the end and also after a cancel, since Android calls onAnimationEnd after
        // onAnimationCancel.
        handler.hideHandleDelayed();
    }
}
