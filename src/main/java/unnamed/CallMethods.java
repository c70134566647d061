/*
 * Routes Flutter method calls to the calling SDK. A new call is built, registered in the manager
 * and started on its own thread. Every other call method finds its session by callId, queues work
 * on that session's executor and then answers Dart on the main thread. listen wires a session to
 * Dart once, with event and quality channels and a stats poll every second. Requests go out
 * through request, which puts the call id first, and through reInvite, which sets the session's
 * event sink before creating the offer.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

/**
 * The calling plugin's call methods: "call" (number, video, conference, customData, headers;
 * answers the call id), "answer", "reject", "hangup" (callId, headers), "sendInfo" (callId,
 * mimeType "type/subtype", body, headers), "sendMessage" (callId, message), "hold" (callId, enable),
 * "sendVideo" (callId, enable, screenSharing; refusals answer their CallError code, 2 when the
 * call's connection takes no video) and
 * "selectAudioDevice" (audioDevice, an AudioDeviceKind name; answers the active device). A call's events go
 * to Dart on "call_events/<callId>", its quality issues on "call_quality/<callId>". state is the
 * plugin's (messenger, call registry), manager the SDK's calls and their way to the gateway.
 */
public class CallMethods {
    public final CallPluginState state;
    public final CallManager manager;

    public CallMethods(CallPluginState state, CallManager manager) {
        this.state = state;
        this.manager = manager;
    }

    public void onMethodCall(MethodCall call, MethodResult result) {
        if ("call".equals(call.method)) {
            // A missing video argument counts as false, and the same flag sets both sending and
            // receiving video.
            boolean video = Boolean.TRUE.equals(call.argument("video"));
            String customData = call.argument("customData");
            // The call gets a random UUID as its id; custom data, when given, becomes the single
            // header VI-CallData, otherwise the header map is empty.
            OutgoingCall outgoing = new OutgoingCall(UUID.randomUUID().toString(), manager, new PeerConnectionClient(new com.voximplant.webrtc.PeerConnection()),
                    call.argument("number"), Boolean.TRUE.equals(call.argument("conference")), new CallMediaOptions(video, video),
                    new CallCustomData(customData == null ? new java.util.HashMap<>() : java.util.Collections.singletonMap("VI-CallData", customData)));
            // The peer connection is pointed back at its session and id before any work runs on
            // it.
            outgoing.peerConnection.session = outgoing;
            outgoing.peerConnection.callId = outgoing.callId;
            outgoing.callManager = manager;
            outgoing.gateway = manager.gateway;
            putHeaders(outgoing, call);
            // Registering before the offer is made lets later method calls with this id find the
            // call.
            manager.calls.put(outgoing.callId, outgoing);
            listen(outgoing);
            // TaggedRunnable 18 makes the offer; once it is set, createCall goes out (MultiRoleWrapper).
            run(outgoing, new TaggedRunnable(18, outgoing, outgoing), result, outgoing.callId);
            return;
        }
        if ("selectAudioDevice".equals(call.method)) {
            try {
                Object device = call.argument("audioDevice");
                // A missing audioDevice answers through ResultReplyRunnable 1 without touching the
                // device manager.
                if (device == null) {
                    new ResultReplyRunnable(1, result).run();
                    return;
                }
                // valueOf throws IllegalArgumentException for an unknown name, which the catch
                // answers with ResultReplyRunnable 0; the answer then reads activeDevice after
                // MultiTaskRunnable 20 has run on this thread.
                new MultiTaskRunnable(20, state.audioDevices, AudioDeviceKind.valueOf((String) device)).run();
                result.success(state.audioDevices.activeDevice.name());
            } catch (RuntimeException e) {
                new ResultReplyRunnable(0, result).run();
            }
            return;
        }
        // matches needs the whole name to fit, so a name such as answerCall is not accepted and
        // gets notImplemented.
        if (!call.method.matches("answer|reject|hangup|sendInfo|sendMessage|hold|sendVideo")) {
            result.notImplemented();
            return;
        }
        // String.valueOf turns a missing callId into the text null, which is then looked up like
        // any other id.
        CallSession session = manager.calls.get(String.valueOf((Object) call.argument("callId")));
        if (session == null) {
            // When the id is unknown nothing is queued; this error is the only answer.
            result.error("ERROR_CALL_NOT_FOUND", "Call " + call.argument("callId") + " does not exist", null);
            return;
        }
        switch (call.method) {
            case "answer":
                // Dart's headers join the session's before anything is queued, so they are in
                // place when the answer work runs on the call's thread.
                putHeaders(session, call);
                // listen returns at once when the session already has a stats tracker, so
                // answering an already wired call adds no second listener.
                listen(session);
                // TaggedRunnable 15 applies the offer; the answer then goes out as acceptCall.
                run(session, new TaggedRunnable(15, session, session), result, null);
                break;
            case "reject":
            case "hangup":
                listen(session);
                // Only X- headers go with rejectCall or disconnectCall; the request is built on
                // this thread and sent on the call's thread.
                SignalingRequest end = request(session, "reject".equals(call.method) ? "rejectCall" : "disconnectCall", CallSession.toHeaderMap(call.argument("headers"), false));
                run(session, () -> {
                    session.signaling.send(end);
                    // CallActionTask 3 runs right after the send, on the same thread, before Dart
                    // is answered.
                    new CallActionTask(session, 3).run();
                }, result, null);
                break;
            case "sendInfo":
                // split with limit 2 keeps further slashes in the subtype: text/plain gives text
                // and plain, a/b/c gives a and b/c, and a value with no slash sends an empty
                // subtype.
                String[] type = String.valueOf((Object) call.argument("mimeType")).split("/", 2);
                // Unlike reject and hangup, sendInfo passes all headers, not only the X- ones.
                SignalingRequest info = request(session, "sendSIPInfo", type[0], type.length > 1 ? type[1] : "", call.argument("body"), CallSession.toHeaderMap(call.argument("headers"), true));
                run(session, () -> session.signaling.send(info), result, null);
                break;
            case "sendMessage":
                // A plain message goes as a SIP INFO of a fixed type and subtype, with no headers.
                SignalingRequest message = request(session, "sendSIPInfo", "application", "zingaya-im", call.argument("message"), new java.util.HashMap<>());
                run(session, () -> session.signaling.send(message), result, null);
                break;
            case "hold":
            case "sendVideo":
                // enable is read as a Boolean so that a missing value can be told apart from
                // false.
                Boolean enable = call.argument("enable");
                MultiRoleWrapper reply = new MultiRoleWrapper(13, new HandlerOwner(new Handler(Looper.getMainLooper())), result);
                if (enable == null) {
                    // Without enable the request is refused at once, through ResultReplyRunnable 8
                    // for hold and 6 for sendVideo.
                    new ResultReplyRunnable("hold".equals(call.method) ? 8 : 6, result).run();
                } else if (session.state != 3) {
                    new TaggedRunnable(11, session, reply).run();
                } else if ("hold".equals(call.method) && session instanceof OutgoingCall && ((OutgoingCall) session).isConference) {
                    // Holding a conference that this side placed goes to TaskRunner 14 instead of
                    // a re-INVITE.
                    new TaskRunner(14, (HoldCallback) reply::postToHandler).run();
                } else if ("hold".equals(call.method)) {
                    // onHold is set first, and the kind 9 re-INVITE is then built on the call's
                    // thread.
                    session.peerConnection.onHold = enable;
                    // The action is kept as reinviteAction, which holds processPendingActions back
                    // until its state reaches 3.
                    run(session, () -> session.reinviteAction = reInvite(session, 9), result, null);
                } else if (!session.peerConnection.settings.videoReceiveEnabled) {
                    new TaskRunner(13, reply).run();
                } else {
                    SendVideoAction action = new SendVideoAction(session, null);
                    action.send = enable;
                    // videoSource is 2 when screenSharing is true and 1 otherwise, including when
                    // the argument is missing.
                    action.videoSource = Boolean.TRUE.equals(call.argument("screenSharing")) ? 2 : 1;
                    // SendVideoTask runs the change on the peer connection's thread; the answer follows it there.
                    new SendVideoTask(action, 1).run();
                    // The check is queued on the peer connection's thread after SendVideoTask's
                    // work, so it reads the state and errorCode that work left.
                    session.peerConnection.schedule(() -> {
                        if (action.state == 4) {
                            int code = action.errorCode;
                            // Code 5 maps to the hold text, 8 to reconnecting, 6 to the camera
                            // permission, and any other code, for example 7, to the
                            // already-in-this-state text.
                            reply.postToHandler(new CallError(code, code == 5 ? "Call is on hold" : code == 8 ? "Call is reconnecting"
                                    : code == 6 ? "CAMERA permission is missing" : "Video is already in this state"));
                            return;
                        }
                        if (action.reinviteInProgress) {
                            // The far end's accept completes the action (SendVideoAction.onMessage).
                            action.sessionDescription = reInvite(session, 0).localDescription;
                        }
                        // Success is reported here even while a re-INVITE still waits for the far
                        // end.
                        reply.onComplete();
                    }, null, false);
                }
                break;
        }
    }

    /** Runs work on the call's thread, then answers Dart with value on the main thread: its requests have gone out. */
    private static void run(CallSession session, Runnable work, MethodResult result, Object value) {
        // The executor has one thread, so the work for one call runs in queue order; success is
        // posted to the main looper because Flutter results are answered on the platform thread.
        session.executor.execute(() -> {
            work.run();
            new Handler(Looper.getMainLooper()).post(() -> result.success(value));
        });
    }

    /** A re-INVITE: a new offer (CallbackHolder 9 for hold, else renegotiation) goes out with the call's media flags; the action keeps it. */
    private static SdpCallAction reInvite(CallSession session, int kind) {
        SdpCallAction action = new SdpCallAction(session);
        // The sink is set before createOffer, so an event raised while the offer is made already
        // finds it; it sends the ReInvite with flags, SDP text and X- headers.
        session.eventSink = event -> session.signaling.send(request(session, "ReInvite", event.flags, event.description.description,
                CallSession.toHeaderMap(session.extraHeaders(), false)));
        // kind picks the CallbackHolder role; hold passes 9 and sendVideo passes 0.
        session.peerConnection.createOffer(new CallbackHolder(kind, action), null, false);
        return action;
    }

    private static void putHeaders(CallSession session, MethodCall call) {
        Map<String, String> headers = call.argument("headers");
        if (headers != null) {
            // Headers are merged, not replaced: a key Dart sends again overwrites the earlier
            // value.
            session.headers.putAll(headers);
        }
    }

    /** A call request: the call id, then params. */
    private static SignalingRequest request(CallSession session, String method, Object... params) {
        SignalingRequest request = new SignalingRequest();
        request.method = method;
        // The call id is always the first parameter: request(s, "rejectCall", map) yields [callId,
        // map].
        request.params.add(session.callId);
        request.params.addAll(java.util.Arrays.asList(params));
        return request;
    }

    /** Dart hears the call's events (TaskRunner 19) and its quality issues (once). */
    private void listen(CallSession session) {
        // statsTracker also marks that listen already ran for this session.
        if (session.statsTracker != null) {
            return;
        }
        session.environment = state.environment;
        BinaryMessenger messenger = (BinaryMessenger) state.messenger;
        CallListener listener = new CallListener(messenger, "call_events/" + session.callId, session, (MultiRoleWrapper) state.registry);
        // The listener joins both the session's list and the notifier's request list, which
        // TaskRunner 19 drains.
        session.listeners.add(listener);
        ((java.util.List) session.listenerNotifier.request.listeners).add(listener);
        session.listenerNotifier.drain = new TaskRunner(19, session.listenerNotifier.request);
        // Quality issues are posted through the main-thread Handler, so QualityListener runs on
        // the main thread.
        CallEventSink sink = new CallEventSink(27, (java.util.concurrent.Executor) new Handler(Looper.getMainLooper())::post);
        sink.listener = new QualityListener(messenger, "call_quality/" + session.callId);
        session.statsTracker = new CallStatsTracker(session.callId, sink);
        int codec = session.peerConnection.settings.videoCodec;
        // videoCodec 2 gives H264, 1 gives VP8, and any other value leaves the preference null.
        session.statsTracker.preferredCodec = codec == 2 ? "H264" : codec == 1 ? "VP8" : null;
        // Each second the connection's stats go through the stats processor (RequestDispatcher, StatsTask) to DispatchRunnable 18.
        PeerConnectionStats stats = new PeerConnectionStats(new StatsProcessor());
        stats.client = session.peerConnection;
        // The first poll runs one second after listen, then every second on the call's executor.
        session.executor.scheduleAtFixedRate(() -> {
            if (session.state == 5) {
                stats.statsProcessor.executor.shutdown();
                // Throwing stops a fixed-rate task from running again; handleDisconnect is what
                // sets state 5.
                throw new java.util.concurrent.CancellationException("call ended");
            }
            // Each report goes with the session's pending candidates to RequestDispatcher 29.
            stats.client.peerConnection.getStats(report -> new RequestDispatcher(stats, report, session.pendingCandidates, 29).run());
        }, 1, 1, java.util.concurrent.TimeUnit.SECONDS);
        // Events that came before Dart listened go now.
        session.listenerNotifier.executor.execute(session.listenerNotifier.drain);
    }
}
