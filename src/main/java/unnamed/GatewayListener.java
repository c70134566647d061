/*
 * Implemented by whatever follows a gateway connection. Each lifecycle change and each payload
 * arrives as a separate call.
 */
package unnamed;

/** Hears a gateway connection's life: closed for good (reason may be null), reconnecting, reconnected, connected, and its messages. */
public interface GatewayListener {
    void onConnectionClosed(Object connection, String reason);

    void onReconnecting();

    void onReconnected();

    /** The connection is established (ListenerSignal kind 2). */
    void onConnected();

    /** A payload the gateway sent once connected (ListenerTask). */
    void onMessage(PayloadMessage message);
}
