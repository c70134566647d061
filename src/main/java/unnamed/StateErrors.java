/*
 * Helpers that always throw IllegalStateException and never return.
 */
package unnamed;

/** Throws IllegalStateException for states the code does not allow. */
public final class StateErrors {
    private StateErrors() {
    }

    public static void report(Object value, String message) {
        // The value is appended to the message: report(5, "bad count: ") throws with "bad count:
        // 5".
        throw new IllegalStateException(message + value);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new IllegalStateException();
    }
}
