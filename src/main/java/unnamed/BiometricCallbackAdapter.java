/*
 * Adapts the platform prompt callback to the small listener interface. It forwards success, error
 * and failure one to one, on whatever thread the platform calls back on.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

/** Passes the platform prompt's outcomes to a BiometricListener; help messages stay in the system UI. */
public final class BiometricCallbackAdapter extends BiometricPrompt.AuthenticationCallback {
    /**
     * Not null-checked, so a null listener fails on the first callback.
     */
    private final BiometricListener listener;

    public BiometricCallbackAdapter(BiometricListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        listener.onSuccess(result);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence message) {
        listener.onError(errorCode, message);
    }

    @Override
    public void onAuthenticationFailed() {
        listener.onFailure();
    }
}
