/*
 * Forwards each call to view.animate(), the ViewPropertyAnimator that Android creates once per
 * view, so every call steers the same animation; alpha and setListener return this so calls can be
 * chained.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/** A view's property animator (AndroidX ViewPropertyAnimatorCompat). */
public final class ViewAnimator {
    public final View view;

    public ViewAnimator(View view) {
        this.view = view;
    }

    public ViewAnimator alpha(float value) {
        view.animate().alpha(value);
        return this;
    }

    public ViewAnimator setListener(Animator.AnimatorListener listener) {
        view.animate().setListener(listener);
        return this;
    }

    public void cancel() {
        view.animate().cancel();
    }
}
