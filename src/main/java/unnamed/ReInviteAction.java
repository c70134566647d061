/*
 * Handles a remote re-INVITE: the constructor parses the offer into a WebRTC session description,
 * start applies it to the call's peer connection, and abort ends the action in state 4.
 */
package unnamed;

import com.voximplant.webrtc.SessionDescription;

/** Answers the far end's re-INVITE. */
public class ReInviteAction extends CallAction {
    public ReInviteAction(CallSession call) {
        super(call);
    }

    /** The far end's new offer. */
    public SessionDescription remoteDescription;

    /** Ends the action as failed. */
    public void abort() {
        finishWithState(4);
    }

    /** The far end's re-INVITE with its offer. */
    public ReInviteAction(CallSession call, String sdp) {
        this(call);
        // The sdp string is wrapped as type OFFER; the one-argument constructor leaves
        // remoteDescription null, so start needs this constructor to have run.
        remoteDescription = new SessionDescription(SessionDescription.Type.OFFER, sdp);
    }

    /** Applies the far end's offer; ConnectivityHelper kind 10 then creates the answer. */
    @Override
    public void start() {
        call.peerConnection.applyDescription(remoteDescription, new ConnectivityHelper(10, this));
    }
}
