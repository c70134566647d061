/*
 * Holds one throw helper; the private constructor blocks instantiation.
 */
package unnamed;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** Throws IllegalArgumentException with the message followed by the value. */
    public static void throwWithValue(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}
