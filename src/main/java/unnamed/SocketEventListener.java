package unnamed;

/** Hears that the selected transport closed. */
public interface SocketEventListener {
    void okWebsocketClosed(Transport transport, String reason);
}
