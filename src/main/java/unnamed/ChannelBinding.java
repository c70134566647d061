/*
 * Receives the result of setting a call's remote description. On success it logs, and only for
 * kind 11 it starts the call's ICE timeout with a watchdog holding this binding and asks the peer
 * connection for an answer. Other kinds only log. On failure the message is kept in error and
 * logged, and no answer is created.
 */
package unnamed;

/**
 * One class for several roles, like the code's other merged classes. Player role: c the
 * component listener (a SessionHolder). Call role: told whether the far end's description was
 * applied to c, the call (kind 11: an incoming call's offer, d the session answering; 12 an answer).
 */
public class ChannelBinding implements SetResultCallback {
    public final Object c;
    public final Object d;
    public final boolean flag;
    public final int kind;
    public String error;

    public ChannelBinding(Object c, Object d, boolean flag, int kind) {
        this.c = c;
        this.d = d;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onSetSuccess() {
        // Both callbacks cast c to CallSession, so only call-role bindings may receive them.
        CallSession call = (CallSession) c;
        Logger.info(call.logPrefix() + "remote description is set");
        // An incoming call's offer is answered next (TaggedDelegate sets the answer and sends acceptCall).
        if (kind == 11) {
            // The call's ICE starts with its answer: its watchdog is 16 on an AnswerIceWatchdog holding this binding.
            AnswerIceWatchdog iceWatchdog = new AnswerIceWatchdog();
            iceWatchdog.answer.binding = this;
            call.startIceTimeout(new TaggedRunnable(16, iceWatchdog, d));
            // The third argument is whether the remote description text contains "VIMS". The
            // answer's outcome goes to TaggedDelegate 0 holding the call.
            call.peerConnection.createAnswer(new TaggedDelegate(0, new DelegateHolder(call)), call.remoteDescription.description.contains("VIMS"), call.mediaOptions);
        }
    }

    @Override
    public void onSetFailure(String error) {
        this.error = error;
        Logger.error(((CallSession) c).logPrefix() + "remote description is not set: " + error);
    }
}
