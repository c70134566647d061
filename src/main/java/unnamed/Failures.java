/*
 * Wraps any throwable in an IllegalStateException and keeps it as the cause, so checked exceptions
 * pass without being declared.
 */
package unnamed;

public final class Failures {
    /** Rethrows error unchecked. */
    public static void propagate(Throwable error) {
        throw new IllegalStateException(error);
    }
}
