/*
 * Plain shared state for one biometric prompt, written during client setup and read by the
 * fragment. It holds the prompt info, the client callback and its executor, the button text, and
 * flags for errors, delay and fallback.
 */
package unnamed;

/** The biometric prompt's state shared by its fragments. */
public class AuthViewModel {
    /** Allowed authenticator types (BiometricManager.Authenticators bits). */
    public int authenticators;
    /** Who cancelled the prompt: 0 none, 3 the client, other values the system or user. */
    public int cancelSource;
    /** Set once an error message has been shown in the fingerprint dialog. */
    public boolean errorShown;
    public PromptState promptState;
    public CharSequence fingerprintHelp;

    public int getAuthenticators() {
        return authenticators;
    }

    /**
     * Writes the value straight into state.value, with no thread hop and no notification.
     */
    public static void postValue(PromptState state, Object value) {
        state.value = value;
    }

    /**
     * Every callback to the client runs through this executor, so it must be set before any
     * outcome arrives.
     */
    public java.util.concurrent.Executor executor;
    public AuthCallback callback;
    public PromptInfo promptInfo;
    /** The crypto object authentication uses; null for none. */
    public Object cryptoObject;
    public CharSequence negativeButtonText;
    /** The prompt must wait before it shows (a previous one is still closing). */
    public boolean delayed;
    /** The device-credential fallback was asked for instead of the biometric prompt. */
    public boolean fallbackRequested;

    /**
     * Does exactly what postValue does.
     */
    public static void updateState(PromptState state, Object value) {
        state.value = value;
    }
}
