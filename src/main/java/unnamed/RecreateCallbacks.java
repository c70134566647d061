/*
 * Lifecycle callbacks that track one activity: started turns true when that activity starts, and
 * when it is destroyed the reference is dropped and destroyed is set. Other activities and other
 * events are ignored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Watches the activity being recreated: notes when it starts, and whether it got destroyed. */
public class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object activity;
    /** The token of the activity while it is being relaunched (set by DeferredPost kind 1). */
    public Object currentlyRecreatingToken;
    public boolean started;
    public boolean destroyed;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        // Compares by identity, so only the exact instance given counts, not another activity of
        // the same class.
        if (a == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            // Clearing the reference stops these callbacks from keeping the destroyed activity
            // alive, and no later event can match it.
            activity = null;
            destroyed = true;
        }
    }
}
