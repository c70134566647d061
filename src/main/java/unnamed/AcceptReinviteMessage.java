/*
 * Turns the far end's acceptance of a re-INVITE into an SDP answer that the call can apply.
 */
package unnamed;

/** The far end accepted this side's re-INVITE: params are [callId, headers, sdp]. */
public class AcceptReinviteMessage extends CallScopedMessage implements DescriptionRequest {
    public com.voximplant.webrtc.SessionDescription getSessionDescription() {
        // The SDP text is taken from params index 2. A value there that is not a String throws
        // ClassCastException.
        return new com.voximplant.webrtc.SessionDescription(com.voximplant.webrtc.SessionDescription.Type.ANSWER, (String) params.get(2));
    }
}
