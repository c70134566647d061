/*
 * Holds the signalling state: connections by call id, socket config, the call connection and close
 * listeners.
 */
package unnamed;

import java.util.HashMap;

/** The calling SDK's signalling side: the conference sockets by call id. */
public final class SignalingClient {
    public final HashMap conferenceConnections = new HashMap();

    public SignalingConfig config = new SignalingConfig();
    public CallConnection callConnection;
    /**
     * This copy-on-write list iterates over a snapshot, so listeners can be added or removed while
     * a notification loop is running.
     */
    public final java.util.concurrent.CopyOnWriteArrayList<SignalingListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
}
