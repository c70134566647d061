package unnamed;

/** An action a call runs (re-INVITE, ICE restart, send video); `state` is 3 when done, 4 when failed. */
public class CallAction {
    public final CallSession call;
    public int state;

    public CallAction(CallSession call) {
        this.call = call;
    }

    public void finish() {
        finishWithState(3);
    }

    public void finishWithState(int state) {
        this.state = state;
    }
}
