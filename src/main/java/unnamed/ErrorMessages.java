/*
 * Builds fallback text from the localized fingerprint error string, a space and the code, so code
 * 7 ends in " 7"; a null context yields an empty string.
 */
package unnamed;

import android.content.Context;

/** The text shown for a biometric error code that came without one. */
public final class ErrorMessages {
    public static String forCode(Context context, int code) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.fingerprint_error) + " " + code;
    }
}
