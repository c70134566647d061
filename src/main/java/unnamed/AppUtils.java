/*
 * Holds the fixed log tag shared by crash-reporting code. The class cannot be instantiated.
 */
package unnamed;

public final class AppUtils {
    private AppUtils() {
    }

    public static final String LOG_TAG = "FirebaseCrashlytics";
}
