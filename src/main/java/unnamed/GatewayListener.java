package unnamed;

/** Hears a gateway connection's life: closed for good (reason may be null), reconnecting, reconnected. */
public interface GatewayListener {
    void onConnectionClosed(Object connection, String reason);

    void onReconnecting();

    void onReconnected();
}
