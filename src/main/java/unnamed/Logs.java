/*
 * Logs an error and its throwable under a tag the caller chooses.
 */
package unnamed;

import android.util.Log;

public final class Logs {
    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
