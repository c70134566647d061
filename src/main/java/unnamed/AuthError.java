/*
 * An immutable record that the fragment builds for the error alert when the platform prompt
 * reports an error.
 */
package unnamed;

/** A biometric prompt error: its code and, if the system gave one, its text. */
public class AuthError {
    public final int code;
    public final CharSequence message;

    public AuthError(int code, CharSequence message) {
        this.code = code;
        this.message = message;
    }
}
