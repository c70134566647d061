/*
 * Fails fast, always throwing, when a handler meets a message that no case covers.
 */
package unnamed;

public final class Trace {
    /** A handler got a message it has no case for. */
    public static void unexpectedMessage() {
        throw new IllegalStateException("Unexpected message");
    }
}
