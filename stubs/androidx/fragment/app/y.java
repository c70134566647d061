// Stand-in for AndroidX Fragment's FragmentManager internals (obfuscated y): K = is logging enabled at a level, n = the registered listeners.
package androidx.fragment.app;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class y {
    public final List<Object> n = new ArrayList<>();

    public static boolean K(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
