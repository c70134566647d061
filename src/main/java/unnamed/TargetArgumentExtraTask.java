/*
 * Packs three untyped slots and a kind, so one Runnable class can carry many posted actions. Its
 * cases cover SDP rebuilding with a preferred codec and the follow-up work after a remote
 * description is set. They also cover remote track bookkeeping, sending, opening and closing
 * conference signalling connections, and a 3DS dialog's script bridge. The rest update a remote
 * video tile, render a frame, forward webview callbacks over a Flutter message channel, make
 * analytics library calls and hand off a call payload. run reads the fields, does one case and
 * returns. Nothing carries over between runs except state held by the objects in the slots.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.voximplant.webrtc.IceCandidate;
import com.voximplant.webrtc.RtpTransceiver;
import com.voximplant.webrtc.SessionDescription;
import com.voximplant.webrtc.VideoFileRenderer;
import com.voximplant.webrtc.VideoFrame;

import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;
import io.appmetrica.analytics.idsync.impl.G;
import io.appmetrica.analytics.idsync.impl.J;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;

import ru.cloudpayments.sdk.ui.dialogs.ThreeDsDialogFragment;

/**
 * Runnable whose kind selects one action. Target, argument and extra are cast to the types that
 * case expects, so a mismatched kind fails with ClassCastException when run. Any kind above 13
 * runs the default case.
 */
public final class TargetArgumentExtraTask implements Runnable {

    /**
     * Second slot. In kind 1 it holds the SetResultCallback, as the fixed-kind constructor stores
     * it.
     */
    public final Object argument;
    /**
     * Chooses the switch case. It is final and set only in the constructors, so a task always runs
     * the same case.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Each case casts its slots locally and ends in a return, so no case falls through into the
     * next.
     */
    @Override
    public final void run() {
        // Shared index. Case 1 uses 0 to pick the first dead transceiver, and case 7 uses it as
        // the loop counter.
        int i = 0;

        // A negative kind also reaches the default case.
        switch (this.kind) {
            case 0:
                // The target's client field must hold a PeerConnectionClient, or the cast below
                // throws.
                CallEventSink wrapper = (CallEventSink) this.target;
                CreateResultCallback observer = (CreateResultCallback) this.argument;
                SessionDescription description = (SessionDescription) this.extra;
                PeerConnectionClient controller = (PeerConnectionClient) wrapper.client;
                // Throws NullPointerException if client is null, before any SDP work.
                controller.getClass();

                // A fresh options object is made on every run, so nothing from an earlier run is
                // reused.
                SdpMungingOptions mediaConstraints = new SdpMungingOptions();
                // Both munging passes are off, so only the preferred-codec map shapes the built
                // description.
                mediaConstraints.audioMunging = false;
                mediaConstraints.videoMunging = false;
                HashMap<String, String> preferredCodecs = new HashMap<>();
                mediaConstraints.preferredCodecs = preferredCodecs;

                int videoCodec = controller.settings.videoCodec;
                // 2 prefers H264 and 1 prefers VP8. Any other value leaves the map empty.
                if (videoCodec == 2) {
                    preferredCodecs.put("H264", "video");
                } else if (videoCodec == 1) {
                    preferredCodecs.put("VP8", "video");
                }

                // Example: with videoCodec 2 the builder gets options with both munging passes off
                // and preferredCodecs {H264=video}.
                SdpBuilder publisher = SdpBuilder.create();
                publisher.description = description;
                publisher.options = mediaConstraints;
                // The observer gets the rebuilt description, not the one passed in.
                observer.onCreateSuccess(publisher.build());
                return;
            case 1:
                // The target is only a way to reach the client, which holds all the state changed
                // below.
                SetRemoteDescriptionTask setter = (SetRemoteDescriptionTask) this.target;
                SessionDescription remoteDescription = (SessionDescription) this.extra;
                SetResultCallback setResultCallback = (SetResultCallback) this.argument;
                PeerConnectionClient manager = setter.client;
                String conferenceMappingVersion = manager.sdpPlan;
                HashMap trackMap = manager.trackMap;
                // A null plan skips this step. Only the exact text server_plan_b calls applyPlanB,
                // and it runs before the mid and track map handling.
                if (conferenceMappingVersion != null) {
                    if (conferenceMappingVersion.equals("server_plan_b")) {
                        manager.applyPlanB();
                    }
                }
                // The mid is dropped only when a reset is pending and settings do not preserve it.
                // The pending flag is cleared either way, so the reset applies at most once.
                if (manager.resetMidPending && !manager.settings.preserveSendingMid) {
                    Messages.debug(manager, "setRemoteDescription: reset sending transceiver mid");
                    manager.sendingTransceiverMid = null;
                }
                manager.resetMidPending = false;
                // The map is kept only when keepTrackMap is set.
                if (!trackMap.isEmpty() && !manager.keepTrackMap) {
                    trackMap.clear();
                }
                Messages.debug(manager, "Remote sdp is set =");
                Assertions.verbose(remoteDescription.description);
                // Logged on every run, whether or not a check takes place.
                Diagnostics.info(manager.logPrefix().concat("checkDeadTransceivers"));
                // Runs only when a check is pending and removal is enabled. The pending check is
                // cleared afterwards even if nothing was stopped.
                if (manager.deadTransceiverCheck != null && manager.removeDeadTransceivers) {
                    // Dead transceivers are all gathered first. One is stopped only after the walk
                    // over getTransceivers has ended.
                    ArrayList<RtpTransceiver> deadTransceivers = new ArrayList<>();
                    Iterator<RtpTransceiver> iterator = manager.peerConnection.getTransceivers().iterator();
                    while (iterator.hasNext()) {
                        RtpTransceiver transceiver = iterator.next();
                        RtpTransceiver.RtpTransceiverDirection direction = transceiver.getCurrentDirection();
                        // A transceiver counts as dead when its current direction is INACTIVE and
                        // it has not been stopped yet.
                        if (direction == RtpTransceiver.RtpTransceiverDirection.INACTIVE && !transceiver.isStopped()) {
                            deadTransceivers.add(transceiver);
                        }
                    }
                    // Example: with three dead transceivers found, useLastTransceiver true picks
                    // index 2 and false picks index 0. A null flag throws NullPointerException
                    // when unboxed.
                    if (!deadTransceivers.isEmpty()) {
                        // Stops at most one transceiver per call: the last one found when
                        // useLastTransceiver is true, otherwise the first.
                        RtpTransceiver transceiver = deadTransceivers.get(manager.useLastTransceiver.booleanValue() ? deadTransceivers.size() - 1 : i);
                        String prefix = manager.logPrefix();
                        String mid = transceiver.getMid();
                        Diagnostics.info(prefix + "checkDeadTransceivers: transceiver: " + mid + " is stopped");
                        transceiver.stop();
                    }
                    manager.deadTransceiverCheck = null;
                } else {
                    // This else belongs to the pending-check test, so the message is logged
                    // whenever no check runs, even if dead transceivers exist.
                    Messages.debug(manager, "checkDeadTransceivers: no dead transceivers");
                }
                // Success is reported before the queued ICE candidates are applied.
                setResultCallback.onSetSuccess();
                // The queue is a CopyOnWriteArrayList, so the iterator walks a snapshot.
                // Candidates added during the drain are not applied, but the clear below still
                // removes them.
                CopyOnWriteArrayList queuedCandidates = manager.queuedCandidates;
                Iterator<IceCandidate> candidateIterator = ((CopyOnWriteArrayList<IceCandidate>) queuedCandidates).iterator();
                while (true) {
                    if (!candidateIterator.hasNext()) {
                        break;
                    }
                    IceCandidate candidate = candidateIterator.next();
                    // addIceCandidate reports success as a boolean. A false only logs an error.
                    if (manager.peerConnection.addIceCandidate(candidate)) {
                        Messages.debug(manager, "drainCandidates: candidate is set successfully");
                    } else {
                        Diagnostics.error(manager.logPrefix().concat("drainCandidates: failed to set candidate"));
                    }
                }
                // The whole queue is emptied, so candidates that failed to apply are not retried.
                queuedCandidates.clear();
                return;
            case 2:
                // The listener's holder must hold a CallSession, or the cast throws.
                TrackEventListener listener = (TrackEventListener) this.target;
                String event = (String) this.argument;
                RemoteTrackEvent trackEvent = (RemoteTrackEvent) this.extra;
                CallSession session = (CallSession) listener.holder.session;
                DelegateCallRemote delegateCallRemote = session.remote;
                // Recorded even when the event carries no track. update() runs in both cases.
                session.lastEvent = event;
                RemoteTrack remoteTrack = trackEvent.track();
                if (remoteTrack != null) {
                    ConferenceState conference = delegateCallRemote.conference;
                    int trackId = trackEvent.trackId();
                    conference.tracks.byId.put(trackId, remoteTrack);
                    // Marks the conference as changed only when a track was stored.
                    delegateCallRemote.changed = true;
                }
                // update runs after the track is stored and the changed flag is set.
                delegateCallRemote.update();
                return;
            case 3:
                // Argument is the conference id used as the map key, and extra is the message to
                // send.
                SignalingClient signaling = (SignalingClient) this.target;
                String conferenceId = (String) this.argument;
                ConferenceMessage message = (ConferenceMessage) this.extra;
                ConferenceConnection connection = (ConferenceConnection) signaling.conferenceConnections.get(conferenceId);
                // With no connection for this id, the message is logged and dropped.
                if (connection == null) {
                    Diagnostics.error("Signaling: sendConferenceMessage: failed to find conference connection");
                    return;
                }
                String json;
                try {
                    // The connection's own serializer is used. Only JsonIOException is caught
                    // here, so any other exception leaves run.
                    json = connection.serializer.toJson(message, ConferenceMessage.class);
                } catch (com.google.gson.JsonIOException e) {
                    Diagnostics.error(connection.logPrefix() + "sendConferenceMessage: failed to convert to JSON: " + e.getMessage());
                    return;
                }
                SocketConnection socket = connection.socket;
                // Nothing is sent unless a socket holder exists and the connection is open.
                if (socket != null && connection.open) {
                    WebSocket webSocket = socket.webSocket;
                    // When the holder has no WebSocket, nothing is sent, but the SEND line below
                    // is still logged.
                    if (webSocket != null) {
                        webSocket.send(json);
                    }
                    Assertions.verbose(connection.logPrefix() + "SEND: " + json);
                    return;
                } else {
                    return;
                }
            case 4:
                SignalingClient openSignaling = (SignalingClient) this.target;
                // Argument holds the connection parameters, and extra is the conference id.
                Map<String, String> params = (Map<String, String>) this.argument;
                String openConferenceId = (String) this.extra;
                // Throws NullPointerException for a null target before the parameters are checked.
                openSignaling.getClass();
                // Both "url" and "rand" are required. A null map is treated the same as one
                // missing them.
                if (params == null || !params.containsKey("url") || !params.containsKey("rand")) {
                    Diagnostics.error("Signaling: openConferenceSocket: failed not enough information provided");
                    return;
                }
                // A new connection is built on every run, from the client's config and the url and
                // rand parameters.
                ConferenceConnection newConnection = new ConferenceConnection(openSignaling.config, openConferenceId, params.get("url"), params.get("rand"));
                // Stored under the conference id before connecting; case 3 looks it up by that
                // key.
                openSignaling.conferenceConnections.put(openConferenceId, newConnection);
                // The listener is set before connect so callbacks from the new connection reach
                // the signaling client.
                newConnection.listener = openSignaling;
                Diagnostics.info(newConnection.logPrefix().concat("openConnection"));
                ConnectionFactory connectionFactory = newConnection.connectionFactory;
                // With no connection factory, the connection stays registered in the map but never
                // connects.
                if (connectionFactory != null) {
                    connectionFactory.connect(openConferenceId, newConnection);
                    return;
                } else {
                    return;
                }
            case 5:
                SignalingClient closedSignaling = (SignalingClient) this.target;
                // Argument is the connection that closed, and extra is the reason text passed to
                // listeners.
                SignalingConnection closedConnection = (SignalingConnection) this.argument;
                String reason = (String) this.extra;

                // A closed call connection is detached and dropped, then every listener is told
                // the reason. A closed conference connection is only detached, with no
                // notification.
                if (closedConnection instanceof CallConnection) {
                    // The old connection's listener is cleared first, and only then does the
                    // client drop its reference to it.
                    closedSignaling.callConnection.listener = null;
                    closedSignaling.callConnection = null;
                    // Listeners are told only after the call connection is cleared, so any
                    // listener that looks sees the client with no call connection.
                    Iterator<SignalingListener> listenerIterator = closedSignaling.listeners.iterator();
                    while (true) {
                        if (!listenerIterator.hasNext())
                            break;
                        SignalingListener callCallback = listenerIterator.next();
                        callCallback.onConnectionClosed(reason);
                    }
                }

                // The two type checks are separate ifs. A connection of neither type is ignored.
                if (closedConnection instanceof ConferenceConnection) {
                    ConferenceConnection conferenceConnection = (ConferenceConnection) closedConnection;
                    conferenceConnection.listener = null;
                }
                return;
            case 6:
                // Target is the value string, argument the dialog and extra the data. They go to
                // the interface's static helper in the order value, dialog, data.
                String jsValue = (String) this.target;
                ThreeDsDialogFragment threeDsDialog = (ThreeDsDialogFragment) this.argument;
                String jsData = (String) this.extra;
                ThreeDsDialogFragment.ThreeDsJavaScriptInterface.a(jsValue, threeDsDialog, jsData);
                return;
            case 7:
                // Argument is the track event that gets posted, and extra is the track id to match
                // against each view.
                RemoteVideoManager videoManager = (RemoteVideoManager) this.target;
                VideoTrackEvent tileVideoTrack = (VideoTrackEvent) this.argument;
                String video = (String) this.extra;
                ArrayList<TrackView> remoteVideoTrackViews = videoManager.trackViews;
                // A missing or empty list returns at once.
                if (remoteVideoTrackViews == null || remoteVideoTrackViews.isEmpty()) {
                    return;
                }

                // Example: views with ids a, b, b and video b. The second view matches at i 1, and
                // the third is never looked at.
                int size = remoteVideoTrackViews.size();
                while (true) {
                    if (i >= size) {
                        return;
                    }

                    Object view = remoteVideoTrackViews.get(i);
                    i++;
                    String viewTrackId = ((TrackView) view).trackId;
                    // Only the first view with a matching track id is handled. refresh() runs
                    // right after posting, not after the posted task has run.
                    if (ObjectUtils.equal(viewTrackId, video)) {
                        MainThreadPoster mainPoster = videoManager.mainPoster;
                        // The posted runnable gets the poster and the track event, not the matched
                        // view.
                        mainPoster.handler.post(new MultiTaskRunnable(26, mainPoster, tileVideoTrack));
                        videoManager.refresh();
                        return;
                    }
                }
            case 8:
                // The renderer, the I420 buffer and the frame are passed in that order to the
                // renderer class's static helper.
                VideoFileRenderer renderer = (VideoFileRenderer) this.target;
                VideoFrame.I420Buffer buffer = (VideoFrame.I420Buffer) this.argument;
                VideoFrame frame = (VideoFrame) this.extra;
                VideoFileRenderer.d(renderer, buffer, frame);
                return;
            case 9:
                WebViewClientProxy certClient = (WebViewClientProxy) this.target;
                WebView certView = (WebView) this.argument;
                ClientCertRequest certRequest = (ClientCertRequest) this.extra;
                WebViewClientApi certApi = certClient.api;
                // The reply object is made before the registry check, but it is handed on only
                // when a message is sent.
                IgnoredReply certCallback = new IgnoredReply(19);
                // These getClass calls throw NullPointerException for null arguments before
                // anything is sent.
                certView.getClass();
                certRequest.getClass();
                ApiRegistrar registrar = certApi.registrar;
                registrar.getClass();
                InstanceRegistry certInstances = (InstanceRegistry) registrar.instanceManager;
                boolean registered = certInstances.containsInstance(certClient);
                // An unregistered client is reported as missing-instance-error, and no message
                // goes out.
                if (!registered) {
                    WebKitError certError = new WebKitError("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                    StatsLookup.failure(certError);
                } else {
                    MessengerHandle binaryMessenger = (MessengerHandle) registrar.messenger;
                    // A new channel is built on every callback, from the registrar's messenger and
                    // codec.
                    ApiCodec codec = registrar.codec();
                    BasicMessageChannel channel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", codec, null);
                    ReplyAdapter replyAdapter = new ReplyAdapter(0, certCallback);
                    // The argument order is client, view, request.
                    channel.send(Lists.listOf(certClient, certView, certRequest), replyAdapter);
                }
                return;
            case 10:
                WebViewClientProxy loadingClient = (WebViewClientProxy) this.target;
                WebView loadingView = (WebView) this.argument;
                WebResourceRequest loadingRequest = (WebResourceRequest) this.extra;
                WebViewClientApi loadingApi = loadingClient.api;
                // Mirrors case 9 line for line. Only the channel name, the error text and the kind
                // numbers given to IgnoredReply and ReplyAdapter differ, so a change to one case
                // usually belongs in both.
                IgnoredReply loadingCallback = new IgnoredReply(23);
                loadingView.getClass();
                loadingRequest.getClass();
                ApiRegistrar loadingRegistrar = loadingApi.registrar;
                loadingRegistrar.getClass();
                InstanceRegistry loadingInstances = (InstanceRegistry) loadingRegistrar.instanceManager;
                boolean loadingRegistered = loadingInstances.containsInstance(loadingClient);
                // Same check as case 9, here for requestLoading.
                if (!loadingRegistered) {
                    WebKitError loadingError = new WebKitError("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "");
                    StatsLookup.failure(loadingError);
                } else {
                    MessengerHandle loadingMessenger = (MessengerHandle) loadingRegistrar.messenger;
                    ApiCodec loadingCodec = loadingRegistrar.codec();
                    BasicMessageChannel loadingChannel = new BasicMessageChannel(loadingMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", loadingCodec, null);
                    ReplyAdapter loadingReply = new ReplyAdapter(1, loadingCallback);
                    loadingChannel.send(Lists.listOf(loadingClient, loadingView, loadingRequest), loadingReply);
                }
                return;
            case 11:
                // The three slots go straight to a static method of the adapter's class, in
                // target, argument, extra order. A mismatched type throws ClassCastException.
                io.appmetrica.analytics.impl.e0 adapter = (io.appmetrica.analytics.impl.e0) this.target;
                Context context = (Context) this.argument;
                AppMetricaLibraryAdapterConfig adapterConfig = (AppMetricaLibraryAdapterConfig) this.extra;
                io.appmetrica.analytics.impl.e0.a(adapter, context, adapterConfig);
                return;
            case 12:
                // Same pattern: the slots are passed to a static method on the identifiers' class,
                // with the target first.
                J jmm = (J) this.target;
                io.appmetrica.analytics.idsync.impl.q identifiers = (io.appmetrica.analytics.idsync.impl.q) this.argument;
                G syncData = (G) this.extra;
                io.appmetrica.analytics.idsync.impl.q.a(jmm, identifiers, syncData);
                return;
            case 13:
                // The order flips here: extra is the call id and goes first, and argument is the
                // payload map.
                MessagingService messaging = (MessagingService) this.target;
                HashMap<String, Object> payload = (HashMap<String, Object>) this.argument;
                String callId = (String) this.extra;
                messaging.onCallPayload(callId, payload);
                return;
            // Covers every kind above 13.
            default:
                // Unlike cases 11 and 12, this calls an instance method on the target, passing
                // argument and extra.
                io.appmetrica.analytics.impl.y1 metrica = (io.appmetrica.analytics.impl.y1) this.target;
                Context metricaContext = (Context) this.argument;
                AppMetricaConfig metricaConfig = (AppMetricaConfig) this.extra;
                metrica.b(metricaContext, metricaConfig);
                return;
        }
    }

    /**
     * Parameter order is target, argument, extra, then kind.
     */
    public TargetArgumentExtraTask(Object target, Object argument, Object extra, int kind) {
        // No slot is checked here, so a wrong type shows up only when run casts it.
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Fixes kind 1. The callback goes into argument and the description into extra, matching how
     * case 1 reads them.
     */
    public TargetArgumentExtraTask(SetRemoteDescriptionTask setter, SessionDescription description, SetResultCallback callback) {
        // Example: new TargetArgumentExtraTask(setter, sdp, cb) builds the same task as the
        // general constructor called with (setter, cb, sdp, 1).
        this.kind = 1;
        this.target = setter;
        this.extra = description;
        this.argument = callback;
    }
}
