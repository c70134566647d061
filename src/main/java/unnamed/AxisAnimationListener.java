/*
 * Drives one axis of a scrolling animation. Each frame moves the handler's view to the animated
 * value on that axis and keeps the other offset as it is. The end of the animation schedules the
 * handle to hide.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/** PDF role: the animated value is the x (axis 0) or y (axis 1) offset; the handle hides at the end. */
public final class AxisAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final SpeechRecognizerHandler handler;
    public final int axis;

    public AxisAnimationListener(SpeechRecognizerHandler handler, int axis) {
        this.handler = handler;
        this.axis = axis;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // handler.primary must be a ScrollableView, otherwise this cast throws.
        ScrollableView view = (ScrollableView) handler.primary;
        float value = (Float) animation.getAnimatedValue();
        if (axis == 0) {
            view.moveTo(value, view.currentYOffset);
        } else {
            view.moveTo(view.currentXOffset, value);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        handler.hideHandleDelayed();
    }
}
