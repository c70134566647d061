/*
 * A checked exception for decode failures, always built with a message and the underlying cause.
 */
package unnamed;

/** A failure to decode. */
public class DecodeError extends Exception {
    public DecodeError(String message, Throwable cause) {
        super(message, cause);
    }
}
