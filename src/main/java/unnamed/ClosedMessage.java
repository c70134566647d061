/*
 * An incoming message with no fields of its own; the GatewayMessage base gets the name "closed".
 */
package unnamed;

/** "closed": the gateway closed the session. */
public class ClosedMessage extends GatewayMessage {
    public ClosedMessage() {
        super("closed");
    }
}
