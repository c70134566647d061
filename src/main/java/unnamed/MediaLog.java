/*
 * Writes a debug-level Android log line under the caller's tag.
 */
package unnamed;

import android.util.Log;

/** The media player's log. */
public final class MediaLog {
    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
