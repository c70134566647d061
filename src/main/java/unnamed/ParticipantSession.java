/*
 * Outgoing-call CallSession that adds nothing: it passes the call id, signaling channel and peer
 * connection to CallSession.
 */
package unnamed;

/** An outgoing call to one participant. */
public class ParticipantSession extends CallSession {
    public ParticipantSession(String callId, SignalingChannel signaling, PeerConnectionClient peerConnection) {
        super(callId, signaling, peerConnection);
    }
}
