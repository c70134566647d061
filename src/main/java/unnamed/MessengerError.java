/*
 * An immutable error value; MessagingCallback.onError answers the pending call with the code as
 * text and with the message.
 */
package unnamed;

/** A failed messaging request: its type, the error code and the message. */
public final class MessengerError {
    public final RequestType action;
    public final int code;
    public final String message;

    public MessengerError(RequestType action, int code, String message) {
        this.action = action;
        this.code = code;
        this.message = message;
    }
}
