/*
 * Subclasses override only the outcomes they need. The fragment delivers every call through the
 * view model's executor, so these methods run on whatever thread that executor uses.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

/** The client's biometric authentication callback (androidx BiometricPrompt.AuthenticationCallback): each outcome does nothing unless overridden. */
public abstract class AuthCallback {
    public void onAuthenticationError(int errorCode, CharSequence errString) {
    }

    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
    }

    /** A print or face was not recognised; the prompt stays for another try. */
    public void onAuthenticationFailed() {
    }
}
