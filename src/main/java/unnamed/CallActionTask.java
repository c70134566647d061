package unnamed;

import com.voximplant.webrtc.IceCandidate;
import com.voximplant.webrtc.PeerConnection;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

/**
 * Runs one call action chosen by code. Codes 0 to 7 have their own branch, and any other code
 * dispatches a ReconnectingEvent.
 */
public final class CallActionTask implements Runnable {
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
                // While the list is empty or sending is not allowed yet, nothing is sent and the
                // candidates stay queued.
                if (!candidates.isEmpty() && call.canSendCandidates) {
                    SipInfoParams sendSIPInfoRequest = new SipInfoParams();
                    sendSIPInfoRequest.name = "sendSIPInfo";
                    sendSIPInfoRequest.params.add(call.callId);
                    sendSIPInfoRequest.params.add("voximplant");
                    sendSIPInfoRequest.params.add("sdpfrag");
                    JSONArray sdpFragment = new JSONArray();

                    // Each candidate becomes a pair such as [0, "a=" + sdp], and all pairs go into
                    // one SIP INFO message.
                    for (IceCandidate candidate : candidates) {
                        JSONArray jsonCandidate = new JSONArray();
                        jsonCandidate.put(candidate.sdpMLineIndex);
                        jsonCandidate.put("a=" + candidate.sdp);
                        sdpFragment.put(jsonCandidate);
                    }

                    sendSIPInfoRequest.params.add(sdpFragment.toString());
                    sendSIPInfoRequest.params.add(new LinkedHashMap<>());

                    call.signaling.send(sendSIPInfoRequest);
                    candidates.clear();
                }
                break;
            case 1:
                CallLogger.log(call, "Cancel ice collection future");
                if (call.iceCollectionFuture != null) {
                    // Interrupts the future if it is running. The field is cleared so a later
                    // cancel finds nothing.
                    call.iceCollectionFuture.cancel(true);
                    call.iceCollectionFuture = null;
                }
                break;
            case 2:
                call.peerConnectionClient.configure(call.connectionConfig, call.connectionOptions);
                call.connectionTracker.setActive(true);
                break;
            case 3:
                call.terminate(null, false, true);
                break;
            case 4:
                call.processOperations(false);
                break;
            case 5:
                CallLogger.log(call, "connectionReconnecting");
                // State 4 marks a reconnecting call.
                if (call.state == 4) {
                    CallLogger.log(call, "connectionReconnecting: call is already reconnecting");
                    break;
                }

                // True only for a started call (startTime nonzero) that is outgoing or forces the
                // gathering timeout.
                boolean shouldReconnect = (call.forceGatheringTimeout || call instanceof OutgoingCall)
                        && call.startTime != 0;
                // Captures the state before it is overwritten with 4, so code 7 can restore it.
                call.reconnectState = new ReconnectState(
                        call,
                        call.state,
                        shouldReconnect,
                        call.iceConnectionState);

                call.state = 4;
                CallMonitor monitor = call.callMonitor;
                monitor.executor.execute(new ActionTask(9, monitor));
                // Cancelled without interrupting, so the timeout cannot end a call that is
                // reconnecting.
                if (call.timeoutFuture != null) {
                    call.timeoutFuture.cancel(false);
                    call.timeoutFuture = null;
                }

                // Code 8 falls to the default branch, which dispatches the ReconnectingEvent on
                // the callback executor.
                Threads.callbackExecutor.execute(new CallActionTask(call, 8));
                break;
            case 6:
                PeerConnectionClient client = call.peerConnectionClient;
                CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) call.callbacks.listeners;
                PeerConnection peerConnection = client.peerConnection;
                // Without a peer connection the request is only logged, and listeners receive no
                // statistics.
                if (peerConnection == null) {
                    Logger.error(client.logPrefix().concat("getCallStatistics: peerConnection is invalid"));
                } else {
                    peerConnection.getStats(new StatsCallback(10, client, listeners));
                }
                break;
            case 7:
                CallLogger.log(call, "connectionReconnected");
                ReconnectState reconnectState = call.reconnectState;
                if (reconnectState != null) {
                    int previousState = reconnectState.previousState;
                    boolean shouldRestartIce = reconnectState.restartIce;
                    final CallSession target = reconnectState.call;
                    if (shouldRestartIce) {
                        LinkedList<CallOperation> queue = target.operations;
                        CallOperation nextTask = queue.isEmpty() ? null : (CallOperation) target.operations.getFirst();

                        // Checks both the queue head and the running operation, so at most one ICE
                        // restart is scheduled.
                        if ((nextTask instanceof IceRestartTask) || (target.currentOperation instanceof IceRestartTask)) {
                            CallLogger.log(target, "call reconnector: ice restart is already scheduled");
                            break;
                        }

                        Logger.info(target.logPrefix().concat("call reconnector: schedule ice restart"));
                        boolean forceGatheringTimeout = target.forceGatheringTimeout;
                        queue.add(new IceRestartTask(target, forceGatheringTimeout, true));
                        target.processOperations(true);
                    } else if (target instanceof ReconnectableCall && previousState == 3) {
                        CallLogger.log(target, "call reconnector: waiting for ice restart");
                        target.waitingForIceRestart = true;
                        reconnectState.awaitIceRestart();
                    } else {
                        target.state = previousState;
                        target.completeReconnection();
                        // With this cleared, a later code 7 does nothing until code 5 records a
                        // new state.
                        target.reconnectState = null;
                        target.events.dispatch(new ReconnectedEvent());
                    }
                }
                break;
            default:
                call.events.dispatch(new ReconnectingEvent());
                break;
        }

    }
}
