package unnamed;

import android.util.Log;

/**
 * The SDK's log facade. Logger, SdkLog, Diagnostics and CallLogger are the same facade under the
 * names their callers use.
 */
public class Logger2 {
    public static final String TAG = "CallSDK";

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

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

    /** The names the call manager's code uses: b error, c info, f warn. */
    public static void b(String message) {
        error(message);
    }

    public static void c(String message) {
        info(message);
    }

    public static void f(String message) {
        warn(message);
    }
}
