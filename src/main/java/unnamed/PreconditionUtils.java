/*
 * Returns the value unchanged when it is non-null, so the check can wrap an expression inline.
 */
package unnamed;

public final class PreconditionUtils {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
