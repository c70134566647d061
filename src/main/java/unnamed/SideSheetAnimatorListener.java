/*
 * On each frame of a ValueAnimator, computes a margin with MathUtils.interpolate from the animated
 * fraction, startMargin and 0. It applies that margin to the shared layout params through the side
 * sheet and requests a new layout of the content view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior sheet;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View contentView;

    public SideSheetAnimatorListener(SideSheetBehavior sheet, ViewGroup.MarginLayoutParams params, int startMargin, View contentView) {
        this.sheet = sheet;
        this.params = params;
        this.startMargin = startMargin;
        this.contentView = contentView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        sheet.a.applyMargins(this.params, MathUtils.interpolate(valueAnimator.getAnimatedFraction(), this.startMargin, 0));
        // Changing the params object in place does not trigger a relayout by itself, so one is
        // requested here on every frame.
        this.contentView.requestLayout();
    }
}
