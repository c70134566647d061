/*
 * Static helpers that pass permission checks and requests straight through to ContextCompat and
 * Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

/** Runtime permissions (AndroidX core's ContextCompat/ActivityCompat as the files call them). */
public final class PlatformUtils {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives later, through the activity's onRequestPermissionsResult.
        activity.requestPermissions(permissions, requestCode);
    }
}
