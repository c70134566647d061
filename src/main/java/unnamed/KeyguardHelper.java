/*
 * Static wrappers that get the KeyguardManager from a context and ask whether the device lock is
 * secure.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

public final class KeyguardHelper {
    public static KeyguardManager getManager(Context context) {
        return (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static boolean isSecure(KeyguardManager manager) {
        return manager.isKeyguardSecure();
    }
}
