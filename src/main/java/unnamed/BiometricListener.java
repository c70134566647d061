/*
 * A three-way outcome interface that AuthFragment implements inline and the adapter calls.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

/** Hears how a biometric prompt ends: success, an error, or a print or face not recognised. */
public interface BiometricListener {
    void onSuccess(BiometricPrompt.AuthenticationResult result);

    void onError(int errorCode, CharSequence message);

    void onFailure();
}
