/*
 * Carries the message name "connected"; id stays null until it is assigned.
 */
package unnamed;

/** "connected": id is the gateway's connection id. */
public class ConnectedInfoMessage extends GatewayMessage {
    public String id;

    public ConnectedInfoMessage() {
        super("connected");
    }
}
