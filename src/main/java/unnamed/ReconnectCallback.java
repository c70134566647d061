/*
 * A single-method callback that receives the transport that reconnected.
 */
package unnamed;

/** Told once when a conference socket is connected again. */
public interface ReconnectCallback {
    void onReconnected(Transport transport);
}
