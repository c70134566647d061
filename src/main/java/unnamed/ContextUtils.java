/*
 * A static helper that reads a build id from the app's string resources.
 */
package unnamed;

import android.content.Context;

public final class ContextUtils {
    private ContextUtils() {
    }

    /** The build id the build wrote into the app's string resources, or null without one. */
    public static String readBuildId(Context context) {
        // Looks the name up in the app's own package; getIdentifier returns 0 when no such string
        // exists, and 0 maps to null below.
        int id = context.getResources().getIdentifier("com.crashlytics.android.build_id", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
