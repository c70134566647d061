package unnamed;

import android.content.Context;
import android.os.Process;

/** Stand-in for AndroidX core's ContextCompat as the files call it. */
public final class s15 {
    /** checkSelfPermission. */
    public static int p(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Packs an offset: x in the upper 32 bits, y in the lower. */
    public static long b(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
