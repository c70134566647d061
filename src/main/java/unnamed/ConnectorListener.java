/*
 * A callback interface with one method, called with a reason once a connector's last connection
 * closes.
 */
package unnamed;

/** Hears that a gateway connector has no connection left, active or pending. */
public interface ConnectorListener {
    void onAllClosed(String reason);
}
