/*
 * A base for call actions. Subclasses override start and onMessage, and call finish or
 * finishWithState to record how the action ended.
 */
package unnamed;

/** An action a call runs (re-INVITE, ICE restart, send video); `state` is 3 when done, 4 when failed. */
public class CallAction {
    public final CallSession call;
    public int state;

    public CallAction(CallSession call) {
        this.call = call;
    }

    public void finish() {
        // Shorthand for recording the done state, 3.
        finishWithState(3);
    }

    public void finishWithState(int state) {
        // Only records the state; it does not notify the call.
        this.state = state;
    }

    /** Runs the action when its turn comes (CallSession.processPendingActions). */
    public void start() {
    }

    /** A message from the far end for the action under way; the actions that wait for one take it. */
    public void onMessage(ParamsBase message) {
    }
}
