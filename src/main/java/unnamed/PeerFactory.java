/*
 * Holds the CallSettings handed to wrappers; create ignores the configuration and returns a new
 * PeerConnection on every call.
 */
package unnamed;

import com.voximplant.webrtc.PeerConnection;

/** Makes peer connections with the SDK's call settings. */
public class PeerFactory {
    public final CallSettings settings = new CallSettings();

    public PeerConnection create(PeerConnection.RTCConfiguration configuration) {
        return new PeerConnection();
    }
}
