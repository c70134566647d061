/*
 * Wraps the payload of a received push message, kept as an untyped object.
 */
package unnamed;

/** A push message received by the app. */
public class IncomingMessage {
    public final Object data;

    public IncomingMessage(Object data) {
        this.data = data;
    }
}
