/*
 * An outgoing message that passes the name "close" to its base and adds no fields.
 */
package unnamed;

/** "close" sent by the client; the gateway acks it before the socket closes. */
public class CloseMessage extends OutgoingMessage {
    public CloseMessage() {
        super("close");
    }
}
