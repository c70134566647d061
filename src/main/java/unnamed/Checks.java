/*
 * Guard helpers that throw unchecked exceptions. checkArgument raises IllegalArgumentException and
 * the others raise IllegalStateException; only fail and failState carry a message.
 */
package unnamed;

public final class Checks {
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
