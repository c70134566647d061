/*
 * A close helper that never lets an IOException escape: null is skipped, and a failed close is
 * only logged, with the given message.
 */
package unnamed;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    /** Closes a stream that may be null; a failure is only logged with message. */
    public static void closeQuietly(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("FirebaseCrashlytics", message, e);
            }
        }
    }
}
