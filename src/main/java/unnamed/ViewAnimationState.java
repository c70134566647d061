/*
 * Mutable holder grouping an animator, name, transition state and snapshot, view and window id.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class ViewAnimationState {
    public Animator animator;
    public String name;
    public TransitionState state;
    public TransitionSnapshot transition;
    public View view;
    public WindowId windowId;
}
