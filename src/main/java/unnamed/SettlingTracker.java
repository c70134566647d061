/*
 * Coalesces settle requests for a side sheet. Each call only records the latest target, and at
 * most one continueSettling runnable is posted on the view's animation timeline at a time.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Keeps a side sheet settling toward target, one animation frame at a time (DispatchTask 15). */
public class SettlingTracker {
    public final SideSheetBehavior<?> behavior;
    public final View view;
    public final Runnable continueSettling = new DispatchTask(15, this);
    public int target;
    /**
     * This flag is set here when the runnable is posted; nothing in this class clears it.
     */
    public boolean continueSettlingPosted;

    public SettlingTracker(SideSheetBehavior<?> behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    /** Settles toward target on the next frame unless a frame is already waiting. */
    public void settleTo(int target) {
        this.target = target;
        // Example: settleTo(100) and then settleTo(200) before the next frame post only once, and
        // target is 200 by the time the frame runs.
        if (!continueSettlingPosted) {
            view.postOnAnimation(continueSettling);
            continueSettlingPosted = true;
        }
    }
}
