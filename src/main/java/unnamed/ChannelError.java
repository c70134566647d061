/*
 * Carries a pigeon error's code and details beside the message; the details string is stored
 * unchanged.
 */
package unnamed;

/** A pigeon call error: code, message, details. */
public class ChannelError extends RuntimeException {
    public final String code;
    public final Object details;

    public ChannelError(String code, String message, String details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
