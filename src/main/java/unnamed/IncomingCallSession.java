/*
 * The incoming-call form of CallSession. The gateway constructor links a fresh peer connection
 * back to this session and makes the caller's id both the first endpoint and the local endpoint
 * id.
 */
package unnamed;

/** A call placed to this app. */
public class IncomingCallSession extends CallSession {
    public IncomingCallSession(String callId, SignalingChannel signaling, PeerConnectionClient peerConnection) {
        super(callId, signaling, peerConnection);
    }

    /** A call from the gateway: it sends through the manager's gateway on a new peer connection. */
    public IncomingCallSession(CallManager manager, String callId, CallMediaOptions mediaOptions, boolean conference) {
        // The manager is passed in as the call's signaling channel.
        this(callId, manager, new PeerConnectionClient(new com.voximplant.webrtc.PeerConnection()));
        peerConnection.session = this;
        peerConnection.callId = callId;
        // The caller is the call's first endpoint (its id is the call id).
        endpointManager.endpoints.add(new ParticipantKey(callId));
        endpointManager.localEndpointId = callId;
        this.callManager = manager;
        this.gateway = manager.gateway;
        this.mediaOptions = mediaOptions;
    }
}
