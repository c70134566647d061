package unnamed;

import android.content.Context;
import android.os.Process;

/** Stand-in for AndroidX core's ContextCompat as the files call it. */
public final class s15 {
    /** checkSelfPermission. */
    public static int p(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
