/*
 * Scheduled for one pending transport. When it fires, it drops the transport from the connector's
 * pending map and closes it, unless the transport has already left that map.
 */
package unnamed;

/** Kind 0: a pending gateway transport did not connect in time; it is dropped and closed. */
public final class TransportTimeoutTask implements Runnable {
    public final GatewayConnector connector;
    public final WebSocketTransport transport;
    public final int kind;

    public TransportTimeoutTask(GatewayConnector connector, WebSocketTransport transport, int kind) {
        this.connector = connector;
        this.transport = transport;
        this.kind = kind;
    }

    @Override
    public void run() {
        // remove returns null if the transport already left the pending map. So a transport that
        // connected in time is neither logged nor closed, and the close runs at most once.
        if (connector.pendingTransports.remove(transport) != null) {
            Logger.warning("GWConnector: connect timeout for transport: " + Integer.toHexString(transport.hashCode()));
            transport.close();
        }
    }
}
