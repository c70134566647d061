/*
 * Runs one call operation on a CallSession, chosen by the integer passed at construction; values 0
 * through 7 have their own branches and any other value posts a CallReconnectingEvent. Action 5
 * snapshots the call into a ReconnectState, moves it to state 4 and queues action 8 on the
 * CallbackExecutor, which lands in the default branch and notifies listeners. Action 7 reads that
 * ReconnectState, so it does anything only after action 5 has stored one. Both branches share
 * fields on the CallSession, such as state, reconnectState, pendingActions and the pending
 * candidate list.
 */
package unnamed;

import com.voximplant.webrtc.IceCandidate;
import com.voximplant.webrtc.PeerConnection;

import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public final class CallActionTask implements Runnable {
    /**
     * Branch selector for run: 0 through 7 have cases, 8 and any other value take the default
     * branch.
     */
    public final int action;
    public final CallSession call;

    public CallActionTask(CallSession call, int action) {
        this.action = action;
        this.call = call;
    }

    @Override
    public void run() {
        final CallSession call = this.call;
        switch (action) {
            case 0:
                CopyOnWriteArrayList<IceCandidate> candidates = call.pendingCandidates;
                // While the list is empty or canSendCandidates is false, nothing is sent and
                // queued candidates stay for a later run.
                if (!candidates.isEmpty() && call.canSendCandidates) {
                    SipInfoParams sendSIPInfoRequest = new SipInfoParams();
                    sendSIPInfoRequest.method = "sendSIPInfo";
                    // Params are positional: call id, two fixed strings, then the fragment JSON
                    // and an empty map added below.
                    sendSIPInfoRequest.params.add(call.callId);
                    sendSIPInfoRequest.params.add("voximplant");
                    sendSIPInfoRequest.params.add("sdpfrag");
                    JSONArray sdpFragment = new JSONArray();

                    // Each candidate becomes a pair such as [0, "a=" + sdp], and all pairs go into
                    // one SIP INFO message. Only these are removed after it is sent, so a candidate
                    // queued meanwhile waits for the next run.
                    ArrayList<IceCandidate> sent = new ArrayList<>(candidates);
                    for (IceCandidate candidate : sent) {
                        JSONArray jsonCandidate = new JSONArray();
                        jsonCandidate.put(candidate.sdpMLineIndex);
                        jsonCandidate.put("a=" + candidate.sdp);
                        sdpFragment.put(jsonCandidate);
                    }

                    // Two candidates with line indexes 0 and 1 and sdp X and Y give the string
                    // [[0,"a=X"],[1,"a=Y"]].
                    sendSIPInfoRequest.params.add(sdpFragment.toString());
                    sendSIPInfoRequest.params.add(new LinkedHashMap<>());

                    call.signaling.send(sendSIPInfoRequest);
                    // If send throws, this removal is not reached, so the candidates stay queued.
                    candidates.removeAll(sent);
                }
                break;
            case 1:
                MapUtils.logInfo(call, "Cancel ice collection future");
                if (call.iceCollectionFuture != null) {
                    // cancel(true) may interrupt a running collection; nulling the field makes a
                    // repeated action 1 do nothing.
                    call.iceCollectionFuture.cancel(true);
                    call.iceCollectionFuture = null;
                }
                break;
            case 2:
                call.peerConnection.configure(call.connectionConfig, call.mediaOptions);
                call.setActive(true);
                break;
            case 3:
                call.handleDisconnect(null, false, true);
                break;
            case 4:
                call.processPendingActions(false);
                break;
            case 5:
                MapUtils.logInfo(call, "connectionReconnecting");
                // State 4 marks a reconnecting call.
                if (call.state == 4) {
                    MapUtils.logInfo(call, "connectionReconnecting: call is already reconnecting");
                    break;
                }

                boolean shouldReconnect = (call.forceGatheringTimeout || call instanceof OutgoingCall)
                        && call.startTime != 0;
                call.reconnectState = new ReconnectState(
                        call,
                        call.state,
                        shouldReconnect,
                        call.iceState);

                // Set after the snapshot above, so the ReconnectState records the state the call
                // had before reconnecting.
                call.state = 4;
                CallStatsTracker monitor = call.statsTracker;
                monitor.executor.execute(new DispatchTask(9, monitor));
                // cancel(false) does not interrupt a timeout task already running; the field is
                // cleared either way.
                if (call.iceTimeoutTask != null) {
                    call.iceTimeoutTask.cancel(false);
                    call.iceTimeoutTask = null;
                }

                // Action 8 has no case of its own, so this posts a CallReconnectingEvent on the
                // callback executor.
                CallbackExecutor.getInstance().execute(new CallActionTask(call, 8));
                break;
            case 6:
                PeerConnectionClient client = call.peerConnection;
                CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) call.listenerNotifier.request.listeners;
                PeerConnection peerConnection = client.peerConnection;
                // Without a native peer connection only an error is logged and no stats request is
                // made.
                if (peerConnection == null) {
                    Logger.error(client.logPrefix().concat("getCallStatistics: peerConnection is invalid"));
                } else {
                    peerConnection.getStats(new StatsCallback(10, client, listeners));
                }
                break;
            case 7:
                MapUtils.logInfo(call, "connectionReconnected");
                ReconnectState reconnectState = call.reconnectState;
                // A reconnected signal with no stored ReconnectState is ignored.
                if (reconnectState != null) {
                    int previousState = reconnectState.previousState;
                    boolean shouldRestartIce = reconnectState.restartIce;
                    final CallSession target = reconnectState.call;
                    if (shouldRestartIce) {
                        ArrayList<CallAction> queue = target.pendingActions;
                        // Only the head of the queue and the reinvite action in progress are
                        // checked for an existing restart.
                        CallAction nextTask = queue.isEmpty() ? null : target.pendingActions.get(0);

                        if ((nextTask instanceof IceRestartTask) || (target.reinviteAction instanceof IceRestartTask)) {
                            MapUtils.logInfo(target, "call reconnector: ice restart is already scheduled");
                            break;
                        }

                        Logger.info(target.logPrefix().concat("call reconnector: schedule ice restart"));
                        boolean forceGatheringTimeout = target.forceGatheringTimeout;
                        queue.add(new IceRestartTask(target, forceGatheringTimeout, true));
                        // The restart is queued first and then the queue is processed, so it runs
                        // after any actions already waiting.
                        target.processPendingActions(true);
                    } else if (target instanceof IceRestartCall && previousState == 3) {
                        MapUtils.logInfo(target, "call reconnector: waiting for ice restart");
                        // Here the call state stays 4 and reconnectState is kept; only the
                        // restarting flag is set.
                        target.restarting = true;
                        reconnectState.awaitIceRestart();
                    } else {
                        // Restores the pre-reconnect state and clears reconnectState, so a later
                        // action 5 starts a fresh reconnection and a repeated action 7 does
                        // nothing.
                        target.state = previousState;
                        target.completeReconnection();
                        target.reconnectState = null;
                        target.listenerNotifier.post(new CallReconnectedEvent());
                    }
                }
                break;
            default:
                call.listenerNotifier.post(new CallReconnectingEvent());
                break;
        }

    }
}
