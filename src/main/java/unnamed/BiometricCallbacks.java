/*
 * Factory that adapts a BiometricListener into a platform BiometricPrompt authentication callback.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricCallbacks {
	public static BiometricPrompt.AuthenticationCallback createCallback(BiometricListener listener) {
        return new BiometricCallbackAdapter(listener);
    }
}
