/*
 * Callback for the case where no gateway transport managed to connect.
 */
package unnamed;

/** Hears that no gateway transport could connect. */
public interface TransportEventListener {
    void okWebsocketClosedFailed(String reason);
}
