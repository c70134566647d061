/*
 * Precondition checks that throw unchecked exceptions with no message, plus thin logging helpers
 * that forward to Logger.
 */
package unnamed;

public final class Assertions {
    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the value so the check can sit inline in an assignment.
     */
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** Logs a trace line (a received message). */
    public static void trace(String message) {
        // trace and verbose both go to Logger.verbose. Only log uses the plain level.
        Logger.verbose(message);
    }

    /** Logs a plain line (a stats report). */
    public static void log(String message) {
        Logger.log(message);
    }

    /** Logs a verbose line (an SDP, a raw message). */
    public static void verbose(String message) {
        Logger.verbose(message);
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
