// Stand-in for the FlutterFire messaging plugin's app-state check: whether the app is in the foreground (set by the host).
package unnamed;

import android.content.Context;

public final class AppState {
    public static volatile boolean foreground;

    public static boolean isForeground(Context context) {
        return foreground;
    }
}
