package unnamed;

/** A call action that takes the far end's SDP (receive video): proceeds once it is set. */
public class SdpCallAction extends CallAction {
    public SdpCallAction(CallSession call) {
        super(call);
    }

    public void finish(int state) {
        finishWithState(state);
    }

    /** The remote description is in place: the action is done. */
    public void proceed() {
        finish();
    }
}
