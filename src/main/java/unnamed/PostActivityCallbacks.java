/*
 * Registered for each activity by ProcessLifecycleCallbacks. These post-resume and post-start
 * callbacks forward to the shared LifecycleCounter, which holds the counters that the pause and
 * stop callbacks decrement.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public final class PostActivityCallbacks extends ActivityCallbacksAdapter {
    final LifecycleCounter lifecycleCounter;
    
    public PostActivityCallbacks(LifecycleCounter lifecycleCounter) {
        this.lifecycleCounter = lifecycleCounter;
    }
    
    @Override public void onActivityPostResumed(Activity activity) {
        // getClass() throws NullPointerException when activity is null.
        activity.getClass();
        lifecycleCounter.activityResumed();
    }
    
    @Override public void onActivityPostStarted(Activity activity) {
        activity.getClass();
        LifecycleCounter counter = lifecycleCounter;
        int started = ++counter.startedCount;
        
        // Example: after ON_STOP was sent, the count going from 0 to 1 dispatches ON_START once
        // and clears stopSent. Later starts that raise the count to 2 or 3 dispatch nothing.
        if (started == 1 && counter.stopSent) {
            counter.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            counter.stopSent = false;
        }
    }
}
