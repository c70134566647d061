package unnamed;

import com.voximplant.webrtc.SessionDescription;

/** Answers the far end's re-INVITE. */
public final class ReInviteAction extends CallAction {
    public ReInviteAction(CallSession call) {
        super(call);
    }

    /** The far end's new offer. */
    public SessionDescription remoteDescription;

    /** Ends the action as failed. */
    public void abort() {
        finishWithState(4);
    }
}
