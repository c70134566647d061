/*
 * Finishes a call action once the far end's SDP answer is applied. onMessage hands the answer to
 * the call's peer connection with a ConnectivityHelper of kind 0 that wraps this action in an
 * ActionHolder, and proceed then ends the action. setState and finish(int) both end it early
 * through finishWithState.
 */
package unnamed;

/** A call action that takes the far end's SDP (receive video): proceeds once it is set. */
public class SdpCallAction extends CallAction {
    public final CallSession session;
    /** The local description created for the renegotiation. */
    public com.voximplant.webrtc.SessionDescription localDescription;

    public SdpCallAction(CallSession call) {
        super(call);
        this.session = call;
    }

    public void setState(int state) {
        finishWithState(state);
    }

    public void finish(int state) {
        finishWithState(state);
    }

    /** The far end accepted the re-INVITE: its answer is set (ConnectivityHelper's default kind then proceeds). */
    @Override
    public void onMessage(ParamsBase message) {
        // The cast needs every message reaching this action to be a DescriptionRequest; any other
        // type throws ClassCastException.
        call.peerConnection.applyDescription(((DescriptionRequest) message).getSessionDescription(), new ConnectivityHelper(0, new ActionHolder(this)));
    }

    /** The remote description is in place: the action is done. */
    public void proceed() {
        finish();
    }
}
