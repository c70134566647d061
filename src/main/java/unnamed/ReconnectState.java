/*
 * A snapshot of a call taken when reconnecting begins, plus the wait for a far-end ICE restart.
 * awaitIceRestart schedules TaskRunner 20 on the call's executor and stores the future in
 * call.iceFuture, where the re-INVITE path can cancel it.
 */
package unnamed;

import com.voximplant.webrtc.PeerConnection;

import java.util.concurrent.TimeUnit;

/**
 * What a call was when it began reconnecting (CallActionTask 5), read when it has reconnected
 * (CallActionTask 7): its state then, whether this side restarts ICE, and its ICE state.
 */
public class ReconnectState {
    /** How long a call waits for the far end's ICE restart before it stops waiting (TaskRunner 20). */
    public static final long ICE_RESTART_WAIT_MS = 20000;

    public final CallSession call;
    public final int previousState;
    public final boolean restartIce;
    public final PeerConnection.IceConnectionState iceConnectionState;

    public ReconnectState(CallSession call, int previousState, boolean restartIce, PeerConnection.IceConnectionState iceConnectionState) {
        this.call = call;
        this.previousState = previousState;
        this.restartIce = restartIce;
        this.iceConnectionState = iceConnectionState;
    }

    /** Waits for the far end to restart ICE; its re-INVITE (TaskRunner 17) cancels the wait. */
    public void awaitIceRestart() {
        // The stored future is the only handle for cancelling the wait; for example, called at
        // t=0, the task fires at t=20 s unless it is cancelled first.
        call.iceFuture = call.executor.schedule(new TaskRunner(20, call), ICE_RESTART_WAIT_MS, TimeUnit.MILLISECONDS);
    }
}
