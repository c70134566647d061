/*
 * Reports the outcome of a Dart call about one instance id; a non-null error is logged with that
 * id and not rethrown, and success does nothing.
 */
package unnamed;

import android.util.Log;

/**
 * Callbacks of the webview instance manager's Dart calls, by kind. Kind 0: removeStrongReference
 * for id answered; a failure is logged.
 */
public class JavaObjectRegistry {
    public final long id;
    public final int kind;

    public JavaObjectRegistry(long id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    /** error is null on success. */
    public void onResult(Throwable error) {
        if (error != null) {
            Log.e("PigeonInstanceManager", "Failed to remove Dart strong reference with identifier: " + id);
        }
    }
}
