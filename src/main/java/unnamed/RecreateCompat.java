/*
 * Looks up hidden Activity fields and ActivityThread methods by reflection once, when the class
 * loads, and makes each one accessible; any lookup that fails gives null instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The hidden framework members an activity recreate needs before API 28, looked up once; each is
 * null when it cannot be found.
 */
public final class RecreateCompat {
    /**
     * Built on the main looper, so anything posted through it runs on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method performStopActivityMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Field threadField = null;
    /**
     * Looked up only on API 26 and 27, with this nine-parameter signature; on every other level it
     * stays null and no lookup happens.
     */
    public static final Method requestRelaunchActivityMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            // Methods are looked up on ActivityThread, while fields come from Activity.
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }
}
