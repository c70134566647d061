/*
 * Tears down an action mode bar after its fade-out animation ends. It hides the bar and then
 * either dismisses the bar's popup or asks the bar's parent view to re-apply insets. It then
 * empties the bar, drops the finished animator and re-requests insets on the sub-decor so the
 * decor lays out without the bar.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Animation listener; kind 2 ends the fade-out of an action mode bar (target: its MultiRoleWrapper). */
public final class MultiRoleListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public MultiRoleListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // target must be a MultiRoleWrapper whose secondary is an ActionModeHost; any other object
        // makes these casts throw ClassCastException.
        ActionModeHost host = (ActionModeHost) ((MultiRoleWrapper) target).secondary;
        host.actionModeView.setVisibility(View.GONE);
        if (host.actionModePopup != null) {
            host.actionModePopup.dismiss();
        } else if (host.actionModeView.getParent() instanceof View) {
            ((View) host.actionModeView.getParent()).requestApplyInsets();
        }
        host.actionModeView.removeAllViews();
        // The listener is detached before the animator reference is cleared, which leaves the host
        // with no fade recorded.
        host.fadeAnimator.setListener(null);
        host.fadeAnimator = null;
        host.subDecor.requestApplyInsets();
    }
}
