/*
 * Callback for a gateway transport that has finished connecting.
 */
package unnamed;

/** Hears that a gateway transport connected. */
public interface TransportCallback {
    void okWebsocketConnected(Transport transport);
}
