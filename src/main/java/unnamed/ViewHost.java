/*
 * A root view plus two plain fields for a deferred hover exit; dispatchHoverExit passes the event
 * to dispatchGenericMotionEvent, which is the path Android uses for hover events.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** A UI root view's hover state: a hover exit waits here until the frame after it. */
public class ViewHost {
    public final View view;
    public boolean hoverExitPending;
    public MotionEvent lastHoverEvent;

    public ViewHost(View view) {
        this.view = view;
    }

    public void dispatchHoverExit(MotionEvent event) {
        view.dispatchGenericMotionEvent(event);
    }
}
