/*
 * A call action that renegotiates outgoing video. prepareReinvite registers it as the call's
 * re-INVITE target, and when the answer message arrives, onMessage sets the stored offer locally
 * through a MultiRoleWrapper of kind 10 that carries the message on. fail records a code and
 * finishes with state 4, while complete finishes normally.
 */
package unnamed;

import com.voximplant.webrtc.SessionDescription;

/** Starts or stops sending video; keeps the description it applies. */
public final class SendVideoAction extends CallAction {
    /** The offer its re-INVITE sent. */
    public SessionDescription sessionDescription;
    /** The source asked for (1 camera, 2 screen) and whether to send. */
    public int videoSource;
    public boolean send;
    public boolean reinviteInProgress;
    /** The code fail gave (1 no change, 5 on hold, 6 no camera permission, 8 reconnecting). */
    public int errorCode;

    public void fail(int code) {
        errorCode = code;
        finishWithState(4);
    }

    public void complete() {
        finish();
    }

    /** The far end accepted the re-INVITE: the offer, then its answer, are set (MultiRoleWrapper 10). */
    @Override
    public void onMessage(ParamsBase message) {
        call.peerConnection.setLocalDescription(sessionDescription, new MultiRoleWrapper(10, this, message));
    }

    /** Makes this action the one the call's re-INVITE answer goes to. */
    public void prepareReinvite() {
        // Replaces any action registered on the call earlier.
        call.reinviteAction = this;
    }

    public SendVideoAction(CallSession call, SessionDescription sessionDescription) {
        super(call);
        this.sessionDescription = sessionDescription;
    }
}
