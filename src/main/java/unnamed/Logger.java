/*
 * Static wrappers over android.util.Log that write every level under the one TAG.
 */
package unnamed;

import android.util.Log;

/**
 * The SDK's log facade. SdkLog, Diagnostics and CallLog are the same facade under the names
 * their callers use.
 */
public class Logger {
    public static final String TAG = "CallSDK";

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /**
     * log, info and notice all call Log.i, and warn and warning both call Log.w, so these names
     * differ only for their callers.
     */
    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void notice(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
