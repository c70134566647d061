/*
 * Only stores the gateway session whose servers the reconnect setting applies to.
 */
package unnamed;

/** A gateway connection's reconnect setting: set when the connection may reconnect, for session's servers. */
public class ReconnectTask {
    public final GatewaySession session;

    public ReconnectTask(GatewaySession session) {
        this.session = session;
    }
}
