package unnamed;

/** A call placed to this app. */
public class IncomingCallSession extends CallSession {
    public IncomingCallSession(String callId, SignalingChannel signaling, PeerConnectionClient peerConnection) {
        super(callId, signaling, peerConnection);
    }

    /** A call from the gateway: it sends through the manager's gateway on a new peer connection. */
    public IncomingCallSession(CallManager manager, String callId, CallMediaOptions mediaOptions, boolean conference) {
        this(callId, null, new PeerConnectionClient(new com.voximplant.webrtc.PeerConnection()));
        this.callManager = manager;
        this.gateway = manager.gateway;
        this.mediaOptions = mediaOptions;
    }
}
