/*
 * Holds one call's state and drives it on its own single-thread executor. Server notices come in
 * through the handle methods, which update state (3 connected, 5 ended), apply the far end's SDP
 * and post events through listenerNotifier to the Dart listeners. Re-INVITE actions wait in
 * pendingActions and start one at a time through processPendingActions, gated on reinviteAction.
 * The SDP's media line order is kept in sdpMidsByIndex, and addVideoStream ties remote streams to
 * endpoints by mid.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** One call of the calling SDK: its id, signalling, peer connection and headers. */
public class CallSession implements SessionHandle {
    /**
     * The key in CallManager.calls and the suffix of the call's Dart channels.
     */
    public final String callId;
    public final SignalingChannel signaling;
    public PeerConnectionClient peerConnection;
    /**
     * Filled from Dart by putHeaders; toHeaderMap decides which of them are sent.
     */
    public final Map<String, String> headers = new HashMap<>();
    /** The last local or remote SDP the call worked with. */
    public String sdp;
    /** 1 not started, 4 reconnecting, 5 ended. */
    public int state;
    public CallEnvironment environment;
    /** The video the app asked the call to send. */
    public final VideoFlags videoState = new VideoFlags();
    public com.voximplant.webrtc.SessionDescription remoteDescription;
    /** Actions waiting behind the running one. */
    public final java.util.ArrayList<CallAction> pendingActions = new java.util.ArrayList<>();
    /** The action whose re-INVITE is under way. */
    public CallAction reinviteAction;

    public CallSession(String callId, SignalingChannel signaling, PeerConnectionClient peerConnection) {
        this.callId = callId;
        this.signaling = signaling;
        this.peerConnection = peerConnection;
    }

    /** The extra headers the app gave the call. */
    public Map<String, String> extraHeaders() {
        // Returns the live map, not a copy, so callers see later additions.
        return headers;
    }

    /** Keeps sdp, and the sdpMid of each of its media lines (the far end's candidates name their line by index). */
    public void rememberSdp(String sdp) {
        this.sdp = sdp;
        // index starts at -1 so the first m= line is 0, and a=mid lines before any m= line are
        // skipped.
        int index = -1;
        // String.valueOf keeps a null sdp from throwing: it yields the single line null, which
        // records nothing.
        for (String line : String.valueOf(sdp).split("\r\n")) {
            if (line.startsWith("m=")) {
                index++;
            } else if (line.startsWith("a=mid:") && index >= 0) {
                // substring(6) drops the six characters of a=mid:; m=audio, a=mid:a0, m=video,
                // a=mid:v1 stores 0 as a0 and 1 as v1.
                sdpMidsByIndex.put(index, line.substring(6));
            }
        }
    }

    public String logPrefix() {
        return "Call [" + callId + "] ";
    }

    /**
     * The headers as the server takes them: custom ones (named "X-...") only, unless all are
     * asked for. A null map gives an empty one.
     */
    public static Map<String, String> toHeaderMap(Map<String, String> headers, boolean all) {
        // The result is always a new map, even for null input, so callers may change it.
        HashMap<String, String> map = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // The X- check is case-sensitive, so x-id is dropped unless all is true; {X-A: 1,
                // B: 2} with all false gives {X-A: 1}.
                if (all || e.getKey().startsWith("X-")) {
                    map.put(e.getKey(), e.getValue());
                }
            }
        }
        return map;
    }

    /** What the call sends and receives; answers are created with it. */
    public CallMediaOptions mediaOptions;
    public boolean failed;

    /** The call could not go on (e.g. no local description). */
    public void fail() {
        failed = true;
    }

    /** The call's remote side in a conference. */
    public DelegateCallRemote remote = new DelegateCallRemote();
    /** The last remote-track event the call heard. */
    public String lastEvent;

    /** Where the call's session events (re-INVITEs) go. */
    public SessionEventSink eventSink;
    /** The pending wait for ICE gathering, cancelled when a remote description is applied. */
    public java.util.concurrent.Future iceFuture;
    /** The call waits for the far end's answer to an ICE restart. */
    public boolean restarting;
    /** The outcome of the last ICE restart. */
    public boolean iceRestarted;
    public IceConfig iceConfig;
    /** The user name the call's ICE servers are looked up by. */
    public String name;
    /** The call's endpoints (ParticipantKey). */
    public final java.util.ArrayList<Object> endpoints = new java.util.ArrayList<>();
    /**
     * Copy-on-write, so iterating over the listeners is not disturbed when one is added or removed
     * from another thread.
     */
    public final java.util.concurrent.CopyOnWriteArrayList<CallListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public String getTag() {
        return logPrefix();
    }

    public String id() {
        return logPrefix();
    }

    public VideoFlags getState() {
        return videoState;
    }

    /** The media flags a re-INVITE carries: whether video is sent, and (when asked) received. */
    public static HashMap<String, Object> buildMap(VideoFlags video, boolean includeRemote) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sendVideo", video.sendVideo);
        if (includeRemote) {
            // receiveVideo is only ever added as true; leaving it out is how the map says not.
            map.put("receiveVideo", true);
        }
        return map;
    }

    public void applyRemote(String sdp) {
        // Only the SDP text and its mids are recorded; the peer connection is not touched here.
        rememberSdp(sdp);
    }

    public java.util.List<Object> participants() {
        return endpoints;
    }

    public void removeListener(CallListener listener) {
        listeners.remove(listener);
    }

    /** The ICE restart ended: restarted tells whether the far end answered it. */
    public void updateIce(boolean restarted) {
        iceRestarted = restarted;
        Logger.info(logPrefix() + "ICE restart " + (restarted ? "completed" : "not completed"));
    }

    /** The call's endpoints; their events run on the scheduler's thread. */
    public EndpointManager endpointManager = new EndpointManager(java.util.concurrent.Executors.newSingleThreadScheduledExecutor());
    /** Posts the call's events to its listeners. */
    public ListenerNotifier listenerNotifier = new ListenerNotifier(Runnable::run);
    public CallManager callManager;
    public MessagingService messagingService;
    /** The sdpMid of each media line index. */
    public final android.util.SparseArray<String> sdpMidsByIndex = new android.util.SparseArray<>();
    /** Set when the far end sends structured in-call messages. */
    public boolean structuredMessages;
    /** Puts a far-end re-INVITE ahead of the actions already waiting. */
    public boolean queueReinviteFirst;
    /** Set while the far end holds the call. */
    public boolean remoteHold;
    public long startTime;
    public long duration;

    public boolean supportsStructuredMessages() {
        return structuredMessages;
    }

    /** Starts the first waiting action unless one is under way (force: even then). */
    public void processPendingActions(boolean force) {
        // Nothing starts when the queue is empty, or when force is false and reinviteAction's
        // state is below 3: state 2 blocks, state 3 lets the next one start.
        if (pendingActions.isEmpty() || (!force && reinviteAction != null && reinviteAction.state < 3)) {
            return;
        }
        CallAction next = pendingActions.remove(0);
        // The next action is recorded before start, so code running inside start sees it as the
        // one under way.
        reinviteAction = next;
        next.start();
    }

    /** Call progress from the server: params[1] is "ringing", "audioStarted" or "connected", params[2] the headers. */
    public void handleCallControl(CallControlMessage message) {
        String control = (String) message.params.get(1);
        // A notice with only two parameters gets an empty header map instead of failing on get(2).
        Map headers = message.params.size() > 2 ? (Map) message.params.get(2) : new HashMap();
        // Controls other than these three are ignored.
        if ("ringing".equals(control)) {
            listenerNotifier.post(new CallRingingEvent(headers));
        } else if ("audioStarted".equals(control)) {
            listenerNotifier.post(new CallAudioStartedEvent());
        } else if ("connected".equals(control)) {
            // params[3], for a call this side placed, is the far end's SDP answer.
            state = 3;
            // startTime is taken when the server reports the connection.
            startTime = System.currentTimeMillis();
            if (message.params.size() > 3) {
                // The answer is kept in remoteDescription and applied with ChannelBinding 12 as
                // its observer.
                peerConnection.applyDescription(remoteDescription = new com.voximplant.webrtc.SessionDescription(com.voximplant.webrtc.SessionDescription.Type.ANSWER, (String) message.params.get(3)), new ChannelBinding(this, null, false, 12));
            }
            listenerNotifier.post(new CallConnectedEvent(headers));
        }
    }

    /** The call ends (local: this side hung up): it leaves the manager and the listeners hear it. */
    public void handleDisconnect(Map headers, boolean answeredElsewhere, boolean local) {
        Logger.info(logPrefix() + "handleDisconnect: local: " + local);
        // state 5 is set first, and the per-second stats poll in CallMethods.listen stops when it
        // next sees it.
        state = 5;
        if (peerConnection != null) {
            // A null peer connection is allowed, so a call that never built one can still end.
            peerConnection.close();
        }
        if (callManager != null) {
            // Removal drops the call from CallManager.calls, so later Dart requests for this id
            // get ERROR_CALL_NOT_FOUND.
            callManager.removeCall(callId);
        }
        listenerNotifier.post(new CallDisconnectedEvent(this, headers, answeredElsewhere));
    }

    /** The far end puts the call on hold (params[1] "hold") or takes it off ("unhold"). */
    public void handleActionMessage(ActionMessage message) {
        // Any second parameter other than hold, unhold included, clears remoteHold.
        remoteHold = "hold".equals(message.params.get(1));
    }

    /** The call's endpoints. */
    public java.util.List<ParticipantKey> endpoints() {
        return endpointManager.endpoints;
    }

    /**
     * gateway where the call's notices go, pendingNotices the call's pending notices (cleared at
     * each state notice), iceState the ICE connection state, iceTimedOut set once ICE timed out,
     * fromServer set for a call from the server, fromUser set for a call from a user.
     */
    public EventBus gateway;
    public final HashMap<String, Object> pendingNotices = new HashMap<>();
    public com.voximplant.webrtc.PeerConnection.IceConnectionState iceState;
    public boolean iceTimedOut;
    public boolean fromServer;
    public boolean fromUser;

    /** The call's own thread: its signalling work runs there in order. */
    public final java.util.concurrent.ScheduledExecutorService executor = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();

    /**
     * The call's actions (CallActionTask): canSendCandidates once the local description went to
     * the far end (queued candidates are then sent), connectionConfig the peer connection's ICE
     * settings, forceGatheringTimeout set when this side restarts ICE after a reconnect even for
     * an incoming call, reconnectState what the call was when it began reconnecting.
     */
    public boolean canSendCandidates;
    public com.voximplant.webrtc.PeerConnection.RTCConfiguration connectionConfig;
    public boolean forceGatheringTimeout;
    public ReconnectState reconnectState;

    /** Back from reconnecting without an ICE restart: the actions that waited may run. */
    public void completeReconnection() {
        Logger.info(logPrefix() + "completeReconnection");
        // force is false, so a re-INVITE whose state is still below 3 keeps the queue waiting.
        processPendingActions(false);
    }

    /**
     * The peer-connection observer's members (DispatchRunnable 18-24): local candidates waiting
     * for the next SIP INFO, the repeating task that sends them while ICE gathers, the ICE
     * timeout and reconnect tasks, whether the start action was queued (startedFlag) or is no
     * longer wanted (connectedFlag), the quality tracker, and the stats report count (a stats
     * event every statsInterval reports; 0 none).
     */
    public final java.util.concurrent.CopyOnWriteArrayList<com.voximplant.webrtc.IceCandidate> pendingCandidates = new java.util.concurrent.CopyOnWriteArrayList<>();
    public java.util.concurrent.Future iceCollectionFuture;
    public java.util.concurrent.Future iceTimeoutTask;

    /** The call's ICE starts: watchdog (TaggedRunnable 16 or 19) runs on the call's executor after the ICE timeout (callManager.iceTimeout ms) unless cancelled. */
    public void startIceTimeout(Runnable watchdog) {
        // callManager must be set first; an iceTimeout of 20000 runs the watchdog 20 s later on
        // this call's executor unless iceTimeoutTask is cancelled.
        iceTimeoutTask = executor.schedule(watchdog, callManager.iceTimeout, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public java.util.concurrent.Future reconnectTask;
    public boolean startedFlag;
    public boolean connectedFlag;
    public CallStatsTracker statsTracker;
    public int statsCount;
    public int statsInterval;
    /** The call's last stats report; null while none came. */
    public StatsContainer stats;
    /** Follows the ICE state while the call reconnects. */
    public final IceMonitor iceMonitor = new IceMonitor();
    /** Set while the call's media connection is being set up; cleared once ICE connects. */
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    /** ICE connected: an ICE restart the call waited for is done. */
    public void updateIce() {
        // Only a pending restart is reported, and restarting is cleared first, so a later ICE
        // connect logs nothing.
        if (restarting) {
            restarting = false;
            updateIce(true);
        }
    }

    /**
     * A remote video stream joins the endpoint owning its mid (else the call's default endpoint),
     * whose handler hears of it; a hide reason that came before the stream applies now.
     */
    public void addVideoStream(VideoTrackKey stream, String mid) {
        // A mid no endpoint owns falls back to the endpoint with the manager's local id.
        ParticipantKey endpoint = endpointManager.findByMid(mid, true);
        if (endpoint == null) {
            endpoint = endpointManager.findEndpoint(endpointManager.localEndpointId);
        }
        if (endpoint == null) {
            Logger.warn(logPrefix() + "addVideoStream: " + stream.id + " failed to add, endpoint not found");
            // With no endpoint the stream is not stored, and any pending hide reason for it stays
            // queued.
            return;
        }
        if (endpoint.sharingMids.contains(mid)) {
            // The stream is retyped before it is stored and announced, so its handler sees the
            // final type.
            stream.type = VideoStreamType.SCREEN_SHARING;
        }
        endpoint.videoStreams.put(stream.id, stream);
        Logger.info(logPrefix() + "onRemoteVideoStreamAdded: " + stream.id + ", endpoint: " + endpoint.id);
        // An endpoint without a notifier still keeps the stream; only the event is skipped.
        if (endpoint.notifier != null) {
            endpoint.notifier.postEndpointEvent(new VideoStreamAddedEvent(endpoint, stream));
        }
        // Pending reasons are keyed by streamId, while videoStreams is keyed by id; remove takes
        // the reason out so it is applied only once.
        StreamHideReason reason = endpointManager.pendingHiddenStreams.remove(stream.streamId);
        if (reason != null) {
            endpoint.updateStream(stream.streamId, reason);
        }
    }
}
