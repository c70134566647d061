/*
 * Decides the outcome of the gateway connection after its connectivity check. succeeded records
 * whether the check passed. When time runs out, update closes the check's peer connection and then
 * reports the connection as established or as failed.
 */
package unnamed;

import java.util.concurrent.Future;

/**
 * The connectivity check a logged-in connection runs before it is established: peer is its peer
 * connection, timeout the 30 s limit (TargetRunnable 26, which calls update(check())), succeeded
 * set once the gateway reports success.
 */
public class ConnectivityChecker {
    public final GatewayConnection gateway;
    public PeerConnectionWrapper peer;
    public Future<?> timeout;
    public boolean succeeded;

    public ConnectivityChecker(GatewayConnection gateway) {
        this.gateway = gateway;
    }

    /** Whether the check passed so far. */
    public boolean check() {
        return succeeded;
    }

    /** Ends the check when the limit runs out: the connection is established if it passed, else it fails. */
    public void update(boolean passed) {
        timeout = null;
        // The peer is closed and cleared before the outcome is reported, so it is closed on both
        // paths and a second update does not close it again.
        if (peer != null) {
            peer.close();
            peer = null;
        }
        if (passed) {
            gateway.onConnectionEstablished();
        } else {
            gateway.connectionFailed("Connectivity check failed: timeout");
        }
    }
}
