/*
 * Keeps the last ICE state a reconnecting call saw, and derives mediaConnected from it each time
 * update runs.
 */
package unnamed;

import com.voximplant.webrtc.PeerConnection;

/**
 * Follows the ICE state of a reconnecting call (DispatchRunnable 23 in call state 4); update
 * records whether the media is connected again.
 */
public class IceMonitor {
    public PeerConnection.IceConnectionState iceState;
    /** Set while ICE is connected again during the reconnect. */
    public boolean mediaConnected;

    public void update() {
        // Only CONNECTED and COMPLETED count. Any other state, including null before the first
        // state arrives, gives false.
        mediaConnected = iceState == PeerConnection.IceConnectionState.CONNECTED
                || iceState == PeerConnection.IceConnectionState.COMPLETED;
        Logger.debug("IceMonitor: ICE " + iceState + ", media connected: " + mediaConnected);
    }
}
