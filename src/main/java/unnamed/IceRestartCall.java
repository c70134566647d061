/*
 * A CallSession subclass that passes the call id, signaling channel and peer connection unchanged
 * to its parent.
 */
package unnamed;

/** A call that restarts ICE when its network changes. */
public class IceRestartCall extends CallSession {
    public IceRestartCall(String callId, SignalingChannel signaling, PeerConnectionClient peerConnection) {
        super(callId, signaling, peerConnection);
    }
}
