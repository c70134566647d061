/*
 * Tracks process-wide foreground state through counters shared in LifecycleCounter. Pausing the
 * last resumed activity posts a delayed pause runnable. Stopping the last started activity, once a
 * pause was sent, dispatches ON_STOP. The increments come from PostActivityCallbacks, which is
 * registered per activity in onActivityPreCreated; on older API levels, the created callback
 * instead attaches the process listener to the report fragment.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;

public final class ProcessLifecycleCallbacks extends ActivityCallbacksAdapter {
    final LifecycleCounter lifecycleCounter;
    
    public ProcessLifecycleCallbacks(LifecycleCounter lifecycleCounter) {
        this.lifecycleCounter = lifecycleCounter;
    }
    
    @Override public void onActivityCreated(
            Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        // Below API level 29, the report fragment found by this tag receives the process listener.
        // From 29 on, onActivityPreCreated registers per-activity callbacks instead.
        // reportFragment.getClass() throws if the fragment is absent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Fragment reportFragment = activity.getFragmentManager().findFragmentByTag(
                    "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            
            reportFragment.getClass();
            ((LifecycleReportFragment)reportFragment).processListener = lifecycleCounter.initListener;
        }
    }
    
    @Override public void onActivityPaused(Activity activity) {
        activity.getClass();
        LifecycleCounter counter = lifecycleCounter;
        // Example: with two resumed activities, the first pause leaves 1 and posts nothing; the
        // second leaves 0 and posts the runnable.
        int resumed = --counter.resumedCount;
        
        if (resumed == 0) {
            Handler handler = counter.handler;
            
            // Throws if the counter has no handler.
            handler.getClass();
            // The pause runnable runs 700 ms later on the counter's handler.
            handler.postDelayed(counter.delayedPauseRunnable, 700);
        }
    }
    
    @Override public void onActivityPreCreated(
            Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        // A new PostActivityCallbacks is registered for each activity, all sharing one counter.
        ActivityCallbackRegistrar.register(activity, new
                PostActivityCallbacks(lifecycleCounter));
    }
    
    @Override public void onActivityStopped(Activity activity) {
        activity.getClass();
        LifecycleCounter counter = lifecycleCounter;
        int started = --counter.startedCount;
        
        // ON_STOP is sent only after a pause was sent. Setting stopSent lets the next first start
        // dispatch ON_START again.
        if (started == 0 && counter.pauseSent) {
            counter.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            counter.stopSent = true;
        }
    }
}
