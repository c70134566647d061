/*
 * Holds a throw helper that reports an invalid size by appending the size to the message.
 */
package unnamed;

public final class ExceptionHelper {
    /** Throws: the message followed by the size found. */
    public static void invalidSize(int size, String message) {
        throw new IllegalArgumentException(message + size);
    }
}
