/*
 * Tests whether an authenticator mask includes the device-credential bit. For example,
 * BIOMETRIC_STRONG alone gives false.
 */
package unnamed;

import android.hardware.biometrics.BiometricManager;

public final class AuthenticatorUtils {
    public static boolean allowsDeviceCredential(int authenticators) {
        return (authenticators & BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0;
    }
}
