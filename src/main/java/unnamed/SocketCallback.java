/*
 * Receives a text frame from a transport.
 */
package unnamed;

/** Hears a text frame on the selected transport. */
public interface SocketCallback {
    void okwebSocketMessage(Transport transport, String text);
}
