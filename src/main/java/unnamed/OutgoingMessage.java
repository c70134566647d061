/*
 * Passes the type string to GatewayMessage and adds nothing else.
 */
package unnamed;

/** A frame the client sends. */
public class OutgoingMessage extends GatewayMessage {
    public OutgoingMessage(String type) {
        super(type);
    }
}
