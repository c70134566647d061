package unnamed;

/** A call placed to this app. */
public class IncomingCallSession extends CallSession {
    public IncomingCallSession(String callId, SignalingChannel signaling, PeerConnectionClient peerConnection) {
        super(callId, signaling, peerConnection);
    }
}
