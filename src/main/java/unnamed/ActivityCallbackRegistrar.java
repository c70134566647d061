/*
 * Registers lifecycle callbacks scoped to a single activity rather than to the whole application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityCallbackRegistrar {
    /** Registers callbacks on one activity (API 29+). */
    public static void register(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
        activity.registerActivityLifecycleCallbacks(callbacks);
    }
}
