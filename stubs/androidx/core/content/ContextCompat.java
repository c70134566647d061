package androidx.core.content;

import android.content.Context;
import android.os.Process;

/** Stand-in for AndroidX core's ContextCompat as the files call it. */
public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Unlike AndroidX, there is no null check and no notification-settings answer for
        // POST_NOTIFICATIONS below API 33.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
