/*
 * Carries the Android context to calls; CallMethods.listen copies the plugin's into each session.
 */
package unnamed;

import android.content.Context;

/** What a call needs from the app: its context. */
public class CallEnvironment {
    public final Context context;

    public CallEnvironment(Context context) {
        this.context = context;
    }
}
