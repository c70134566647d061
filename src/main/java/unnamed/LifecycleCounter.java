/*
 * Acts as a process-wide LifecycleOwner driven by activity callbacks. attach moves the registry to
 * CREATED and registers the listeners that feed activity starts and resumes into the counters.
 * activityResumed acts on the registry only when resumedCount goes from 0 to 1. pauseSent and
 * stopSent start true, so the first resume after attach sends ON_RESUME. A later resume that finds
 * pauseSent false only cancels the pending delayed pause.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The whole app's lifecycle: started and resumed activities are counted, ON_START/ON_RESUME are
 * sent for the first ones, and ON_PAUSE/ON_STOP 700 ms after the last one goes, so a quick
 * re-create (rotation) sends nothing.
 */
public final class LifecycleCounter implements LifecycleOwner {
    static final String REPORT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";
    public int startedCount;
    public int resumedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public Handler handler;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public final PostActivityCallbacks initListener = new PostActivityCallbacks(this);
    public final Runnable delayedPauseRunnable = new DispatchTask(8, this);

    /** Starts counting the activities of the context's application. */
    public void attach(Context context) {
        // Handler() binds to the calling thread's Looper, so attach must run on a thread that has
        // a looper.
        handler = new Handler();
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // The cast requires the application context to be an Application.
        Application application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT < 29) {
            // Below API 29 each activity carries the report fragment ProcessLifecycleCallbacks looks up.
            application.registerActivityLifecycleCallbacks(new ActivityCallbacksAdapter() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    FragmentManager manager = activity.getFragmentManager();
                    if (manager.findFragmentByTag(REPORT_TAG) == null) {
                        manager.beginTransaction().add(new LifecycleReportFragment(), REPORT_TAG).commit();
                        // Running the transaction now attaches the fragment at once, instead of
                        // waiting for the next pass of the activity's queue.
                        manager.executePendingTransactions();
                    }
                }
            });
        }
        application.registerActivityLifecycleCallbacks(new ProcessLifecycleCallbacks(this));
    }

    public void activityResumed() {
        // Only the first resumed activity has an effect; a second activity resuming while one is
        // already resumed just raises the count to 2.
        if (++resumedCount == 1) {
            if (pauseSent) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                pauseSent = false;
            } else {
                // ON_PAUSE has not been sent, so cancelling the pending pause keeps the app
                // resumed and avoids a second ON_RESUME.
                handler.removeCallbacks(delayedPauseRunnable);
            }
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
