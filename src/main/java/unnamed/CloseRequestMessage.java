/*
 * An incoming message with no fields of its own; the GatewayMessage base gets the name "close".
 */
package unnamed;

/** "close" from the gateway: acked, then the connection closes. */
public class CloseRequestMessage extends GatewayMessage {
    public CloseRequestMessage() {
        super("close");
    }
}
