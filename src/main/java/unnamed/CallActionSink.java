/*
 * Wraps a call action so outside code can end it: report passes its state straight to
 * finishWithState.
 */
package unnamed;

/** A call action whose end a listener hears; report ends it with a state (9 cancelled). */
public class CallActionSink extends CallAction {
    public CompletionListener listener;

    public CallActionSink(CallSession call) {
        super(call);
    }

    public void report(int state) {
        finishWithState(state);
    }
}
