/*
 * Carries one deferred unit of work as an integer tag plus a target object and an argument, so
 * unrelated callbacks can be handed to executors as a single Runnable type. run switches on the
 * tag, casts target and value to what that branch expects and then acts. The branches relay
 * media-metrics and helper calls, turn peer-connection callbacks into call-session updates, turn
 * messaging envelopes into events and callback completions, classify the active network, and grade
 * call quality from statistics snapshots. Several branches post new instances of this class to
 * other executors, for example 18 posts 28 and 23 posts 29, so ordering between them is set by
 * those executors. A tag the switch does not list falls through to the ICE-disconnect grading at
 * the end of run.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import com.google.gson.Gson;
import com.voximplant.webrtc.AudioTrack;
import com.voximplant.webrtc.IceCandidate;
import com.voximplant.webrtc.MediaStreamTrack;
import com.voximplant.webrtc.PeerConnection;
import com.voximplant.webrtc.RtpReceiver;
import com.voximplant.webrtc.RtpTransceiver;
import com.voximplant.webrtc.VideoSink;
import com.voximplant.webrtc.VideoTrack;

import io.appmetrica.analytics.impl.Ag;
import io.appmetrica.analytics.impl.M9;
import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.impl.Pa;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import me.liolin.app_badge_plus.util.NotificationBadgeHelper;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; a value the switch does not list runs the ICE grading after the
     * switch, which is how tag 29 is handled.
     */
    public final int type;
    /**
     * The object the branch acts on, cast in run to the type the tag implies; a mismatch throws
     * ClassCastException when the task runs, not when it is built.
     */
    public final Object target;
    /**
     * The branch's argument, such as an event, a stats snapshot, a Context or a result payload;
     * tag 12 passes it unchanged to result.success.
     */
    public final Object value;

    /**
     * Shortcut for tag 1. The M9 goes into value and the sg into target, which is the order in
     * which case 1 casts them back.
     */
    public DispatchRunnable(final M9 value, final io.appmetrica.analytics.impl.sg target) {
        this.type = 1;
        this.value = value;
        this.target = target;
    }

    /**
     * General form used by every other tag; nothing checks that target and value fit the tag, so
     * the caller must pair them as the matching case in run expects.
     */
    public DispatchRunnable(final int type, final Object target, final Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    /**
     * Handles a new remote transceiver. For audio it records the track with the controller and
     * attaches it to an endpoint of the session; for video it either hands the stream to the
     * session or parks it until video receive is enabled. A missing receiver or track ends the
     * method with a warning.
     */
    private void handleOnTrack() {
        final PeerConnectionClient controller = (PeerConnectionClient) this.target;
        final RtpTransceiver transceiver = (RtpTransceiver) this.value;
        final HashMap<String, VideoTrackKey> pendingVideoStreams = controller.pendingVideoStreams;
        final ArrayList<String> remoteVideoStreamsIds = controller.videoTrackIds;
        final CallSession session = controller.session;
        final ArrayList<String> remoteAudioStreamIds = controller.audioTrackIds;

        Logger.debug(controller.logPrefix() + "onTrack: transceiver: " + transceiver.getMid());

        if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO) {
            final RtpReceiver receiver = transceiver.getReceiver();
            if (receiver == null) {
                Logger.warn(controller.logPrefix() + "onTrack: audio receiver is null");
                return;
            }
            final AudioTrack track = (AudioTrack) receiver.track();
            if (track == null) {
                Logger.warn(controller.logPrefix() + "onTrack: audio track is null");
                return;
            }

            // Track ids already in audioTrackIds are ignored, so a repeated onTrack for the same
            // audio track creates no second stream.
            if (!remoteAudioStreamIds.contains(track.id())) {
                final String trackId = track.id();
                final AudioStream audioStream = new AudioTrackKey();
                audioStream.id = trackId;
                audioStream.remote = true;
                audioStream.track = track;
                Logger.debug(controller.logPrefix() + "onTrack: audio track is added: " + track.id());
                // The id is recorded even when there is no session, so a later onTrack for the
                // same track is skipped even if nothing took the stream now.
                remoteAudioStreamIds.add(track.id());
                if (session != null) {
                    final String mid = transceiver.getMid();
                    Logger.info(session.logPrefix() + "onRemoteAudioStreamAdded: " + audioStream
                            + ", transceiver mid: " + mid);
                    final EndpointManager registry = session.endpointManager;
                    final HashMap streamsByEndpoint = (HashMap) registry.streamsByEndpoint;
                    // Fall back to the default endpoint when no endpoint owns this mid
                    ParticipantKey endpoint = registry.findByMid(mid, false);
                    if (endpoint == null) {
                        endpoint = registry.findEndpoint(registry.localEndpointId);
                    }
                    // When neither lookup finds an endpoint the stream is only logged; its id
                    // stays in audioTrackIds, so this path does not retry it.
                    if (endpoint != null) {
                        final String endpointId = endpoint.id;
                        endpoint.audioStreams.put(trackId, audioStream);
                        // streamsByEndpoint is keyed by endpoint id; a missing entry is created
                        // from the endpoint's type and put back after the id is appended, so the
                        // same put serves both create and update.
                        EndpointStreams streams = (EndpointStreams) streamsByEndpoint.get(endpointId);
                        if (streams == null) {
                            streams = new EndpointStreams(endpoint.type);
                        }
                        streams.streamIds.add(trackId);
                        streamsByEndpoint.put(endpointId, streams);
                        Logger.debug(registry.logPrefix() + "addAudioStreamToEndpoint: " + audioStream
                                + " successfully added");
                    } else {
                        Logger.warn(registry.logPrefix() + "addAudioStreamToEndpoint: " + audioStream
                                + " failed to add, endpoint not found");
                    }
                }
            }
        }
        // A transceiver has one media type, so at most one of the two branches does work; an early
        // return in the audio branch never skips video handling.
        if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO) {
            final RtpReceiver receiver = transceiver.getReceiver();
            if (receiver == null) {
                Logger.warn(controller.logPrefix() + "onTrack: video receiver is null");
                return;
            }
            final VideoTrack track = (VideoTrack) receiver.track();
            if (track == null) {
                Logger.warn(controller.logPrefix() + "onTrack: video track is null");
                return;
            }
            if (!remoteVideoStreamsIds.contains(track.id())) {
                // The stream is built with the factory's EGL context and the transceiver mid, and
                // any sinks the new stream already lists are then attached to the track.
                final VideoTrackKey videoStream = new VideoTrackKey(controller.mediaFactory.eglBase, transceiver.getMid());
                videoStream.track = track;
                videoStream.id = track.id();
                for (final VideoSink sink : videoStream.sinks) {
                    if (videoStream.track != null) {
                        videoStream.track.addSink(sink);
                    }
                }
                // Only with video receive enabled is the id recorded in videoTrackIds and any
                // parked entry for it removed before the session gets the stream.
                if (controller.settings.videoReceiveEnabled) {
                    remoteVideoStreamsIds.add(track.id());
                    Logger.debug(controller.logPrefix() + "onTrack: video track is added: " + track.id());
                    pendingVideoStreams.remove(track.id());

                    if (session != null) {
                        session.addVideoStream(videoStream, transceiver.getMid());
                    }
                } else {
                    Logger.debug(controller.logPrefix() + "onTrack: video receive is disabled, move new video stream to pending remote video streams");
                    // Parked streams are keyed by track id and their id is not put in
                    // videoTrackIds, so a later onTrack for the same track builds a fresh stream
                    // and replaces the parked one.
                    pendingVideoStreams.put(track.id(), videoStream);
                }

            }
        }
    }

    /**
     * Routes a locally gathered ICE candidate. With a session it is queued in pendingCandidates
     * after ensureActive; without one it is sent at once only for the "__default" call id, and for
     * any other id it is dropped.
     */
    private void handleIceCandidate() {
        final PeerConnectionClient controller = (PeerConnectionClient) this.target;
        final IceCandidate iceCandidate = (IceCandidate) this.value;

        final String callId = controller.callId;
        Logger.debug(controller.logPrefix() + "onIceCandidate: " + iceCandidate);
        final CallSession endpoint = controller.session;
        if (endpoint != null) {
            MapUtils.ensureActive(endpoint, "onIceCandidate");
            endpoint.pendingCandidates.add(iceCandidate);
        } else if (callId.equals("__default")) {
            final SignalingSender signaling = controller.signaling;
            // The message params are, in order, the call id, the candidate SDP line with an "a="
            // prefix and the m-line index boxed as Integer.
            final ParamsBase candidates = new SdpIceCandidates();
            candidates.params.add(callId);
            candidates.params.add("a=" + iceCandidate.sdp);
            candidates.params.add(Integer.valueOf(iceCandidate.sdpMLineIndex));
            signaling.send(candidates);
        }
    }

    private void handleSignalingChange() {
        final PeerConnectionClient controller = (PeerConnectionClient) this.target;
        final PeerConnection.SignalingState newState = (PeerConnection.SignalingState) this.value;

        Logger.info(controller.logPrefix() + "onSignalingChange: " + newState);
        // The new state is stored first, so createOffer and reconnectMedia below already see it.
        controller.signalingState = newState;
        // Reaching HAVE_LOCAL_OFFER while either the local or the remote description is still null
        // triggers createOffer.
        if (controller.signalingState == PeerConnection.SignalingState.HAVE_LOCAL_OFFER
                && (controller.localDescription == null || controller.remoteDescription == null)) {
            controller.createOffer();
        }
        // Returning to STABLE reconnects media only when offers are not deferred and the stream
        // info exists and is active; both checks read controller state at this moment.
        if (controller.signalingState == PeerConnection.SignalingState.STABLE
                && !controller.settings.offerDeferred) {
            final StreamInfo info = controller.streamInfo;
            if (info != null && info.active) {
                controller.reconnectMedia(true);
            }
        }
    }

    /**
     * Mirrors the ICE state into the session and reacts to CONNECTED, DISCONNECTED and CLOSED,
     * then may forward the state for grading; without a session nothing happens.
     */
    private void handleIceConnectionChange() {
        final PeerConnectionClient controller = (PeerConnectionClient) this.target;
        final PeerConnection.IceConnectionState iceConnectionState = (PeerConnection.IceConnectionState) this.value;

        Logger.debug(controller.logPrefix() + "onIceConnectionChange: " + iceConnectionState);
        final CallSession session = controller.session;
        if (session != null) {
            session.iceState = iceConnectionState;

            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                MapUtils.ensureActive(session, "onIceConnectionChange: CONNECTED");
                // cancel(true) may interrupt the timeout task if it is already running; the field
                // is cleared so later code sees no pending timeout.
                if (session.iceTimeoutTask != null) {
                    session.iceTimeoutTask.cancel(true);
                    session.iceTimeoutTask = null;
                }
                // The start action (CallActionTask 4) and IceCompletedEvent run only when neither
                // connectedFlag nor startedFlag is set, and startedFlag is set right after, so
                // later CONNECTED callbacks skip them.
                if (!session.connectedFlag) {
                    if (!session.startedFlag) {
                        session.executor.execute(new CallActionTask(session, 4));
                        session.startedFlag = true;
                        session.listenerNotifier.post(new IceCompletedEvent());
                    }
                }
                // The ICE monitor is fed only while session.state is 4; in other states it keeps
                // its previous ICE state.
                if (session.state == 4 && session.iceMonitor != null) {
                    session.iceMonitor.iceState = iceConnectionState;
                    session.iceMonitor.update();
                }

                // These two calls run on every CONNECTED callback, after the start logic above.
                session.updateIce();
                session.setActive(false);
            }
            // Losing or closing ICE cancels any pending reconnect task with interrupt and clears
            // the field.
            if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED
                    || iceConnectionState == PeerConnection.IceConnectionState.CLOSED) {
                Logger.debug(session.logPrefix() + "onIceConnectionChange: " + iceConnectionState);
                if (session.reconnectTask != null) {
                    session.reconnectTask.cancel(true);
                    session.reconnectTask = null;
                }
            }
            // In session state 3 the state goes to the stats tracker as tag 29 on the tracker's
            // executor: for every state while stats is null, and only for FAILED once stats is
            // set. The grading then runs off this thread.
            if (session.state == 3 && (session.stats == null || iceConnectionState == PeerConnection.IceConnectionState.FAILED)) {
                final CallStatsTracker tracker = session.statsTracker;
                tracker.executor.execute(new DispatchRunnable(29, tracker, iceConnectionState));
            }
        }
    }

    /**
     * Only logs the removed candidates; no queued or sent candidate is withdrawn here.
     */
    private void handleIceCandidatesRemoved() {
        final PeerConnectionClient controller = (PeerConnectionClient) this.target;
        final IceCandidate[] iceCandidates = (IceCandidate[]) this.value;

        Logger.debug(controller.logPrefix() + "onIceCandidatesRemoved: " + Arrays.toString(iceCandidates));
    }

    /**
     * Turns a quality issue into a flat map with the keys "event" and "issueLevel" plus the fields
     * of that issue type, and sends it to the quality listener. Without a listener the issue is
     * dropped after a verbose log.
     */
    private void handleQualityIssue() {
        final CallEventSink caller = (CallEventSink) this.target;
        final ChannelEvent issue = (ChannelEvent) this.value;

        Logger.verbose("Quality issue: " + issue);
        final QualityListener qualityListener = (QualityListener) caller.listener;
        if (qualityListener == null) {
            Logger.verbose("QualityCallbackController: invokeEvent: listener is not set");
            return;
        }
        final String indexName = "issueLevel";
        final String eventName = "event";
        // Each type check is its own if rather than else-if, so the issue is tested against every
        // type in turn and each match sends one map.
        if (issue instanceof CodecMismatchEvent) {
            Logger.verbose("Invoke onCodecMismatch");
            final CodecMismatchEvent event = (CodecMismatchEvent) issue;
            final DegradationLevel level = event.level;
            final String codecName = event.codec;
            final HashMap<String, Object> params = new HashMap<>();
            params.put(eventName, "VIQualityIssueTypeCodecMismatch");
            params.put("codec", codecName);
            params.put(indexName, LevelFormatter.format(level));
            qualityListener.sendEvent(params);
        }
        if (issue instanceof LocalVideoDegradationEvent) {
            Logger.verbose("Invoke onLocalVideoDegradation");
            final LocalVideoDegradationEvent event2 = (LocalVideoDegradationEvent) issue;
            final DegradationLevel level = event2.level;
            final int targetWidth = event2.targetWidth;
            final int targetHeight = event2.targetHeight;
            final int currentWidth = event2.actualWidth;
            final int currentHeight = event2.actualHeight;
            final HashMap<String, Object> params = new HashMap<>();
            final HashMap<String, Integer> current = new HashMap<>();
            current.put("width", currentWidth);
            current.put("height", currentHeight);
            final HashMap<String, Integer> original = new HashMap<>();
            // The target size is passed to StatsLookup.fillSize with the keys width and height,
            // while the actual size is filled inline; both end up as nested maps under
            // targetSizeStruct and actualSizeStruct.
            StatsLookup.fillSize(targetWidth, original, "width", targetHeight, "height");
            params.put(eventName, "VIQualityIssueTypeLocalVideoDegradation");
            params.put("actualSizeStruct", current);
            params.put("targetSizeStruct", original);
            params.put(indexName, LevelFormatter.format(level));
            qualityListener.sendEvent(params);
        }
        if (issue instanceof IceDisconnectedEvent) {
            Logger.verbose("Invoke onIceDisconnected");
            final DegradationLevel level = ((IceDisconnectedEvent) issue).level;
            final HashMap<String, Object> params = MapUtils.of(eventName, "VIQualityIssueTypeIceDisconnected");
            params.put(indexName, LevelFormatter.format(level));
            qualityListener.sendEvent(params);
        }
        if (issue instanceof PacketLossEvent) {
            Logger.verbose("Invoke OnPacketLoss");
            final PacketLossEvent event4 = (PacketLossEvent) issue;
            final DegradationLevel level = event4.level;
            final double loss = event4.packetLoss;
            final HashMap<String, Object> params2 = MapUtils.of(eventName, "VIQualityIssueTypePacketLoss");
            params2.put("packetLoss", loss);
            params2.put(indexName, LevelFormatter.format(level));
            qualityListener.sendEvent(params2);
        }
        if (issue instanceof HighLatencyEvent) {
            Logger.verbose("Invoke onHighMediaLatency");
            final HighLatencyEvent event3 = (HighLatencyEvent) issue;
            final DegradationLevel level = event3.level;
            final double latency = event3.latency;
            final HashMap<String, Object> params = MapUtils.of(eventName, "VIQualityIssueTypeHighMediaLatency");
            params.put("latency", latency);
            params.put(indexName, LevelFormatter.format(level));
            qualityListener.sendEvent(params);
        }
        if (issue instanceof AudioTimeoutEvent) {
            Logger.verbose("Invoke onNoAudioSignal");
            final DegradationLevel level = ((AudioTimeoutEvent) issue).level;
            final HashMap<String, Object> params = MapUtils.of(eventName, "VIQualityIssueTypeNoAudioSignal");
            params.put(indexName, LevelFormatter.format(level));
            qualityListener.sendEvent(params);
        }
        // The receive issues read stream.id and endpoint.id, so these events must carry a non-null
        // stream and endpoint.
        if (issue instanceof AudioReceiveEvent) {
            Logger.verbose("Invoke onNoAudioReceived");
            final AudioReceiveEvent event5 = (AudioReceiveEvent) issue;
            final DegradationLevel level = event5.level;
            final AudioStream stream = event5.stream;
            final ParticipantKey endpoint = event5.endpoint;
            final HashMap<String, Object> params = MapUtils.of(eventName, "VIQualityIssueTypeNoAudioReceive");
            params.put("audiostreamId", stream.id);
            params.put("endpointId", endpoint.id);
            params.put(indexName, LevelFormatter.format(level));
            qualityListener.sendEvent(params);
        }
        if (issue instanceof VideoReceiveEvent) {
            Logger.verbose("Invoke onNoVideoReceived");
            final VideoReceiveEvent event6 = (VideoReceiveEvent) issue;
            final DegradationLevel level = event6.level;
            final VideoTrackKey stream = event6.stream;
            final ParticipantKey endpoint = event6.endpoint;
            final HashMap<String, Object> params = MapUtils.of(eventName, "VIQualityIssueTypeNoVideoReceive");
            params.put("videostreamId", stream.id);
            params.put("endpointId", endpoint.id);
            params.put(indexName, LevelFormatter.format(level));
            qualityListener.sendEvent(params);
        }
    }

    /**
     * Runs one grading pass for a new stats snapshot on the tracker's executor. It updates the
     * rolling history, may process local streams, then grades local video, packet loss, latency
     * and audio signal in turn, and finally calls the audio and video receive checks. Each grade
     * made here is kept in tracker.reasons, and an issue goes to the sink only when the stored
     * level changes.
     */
    private void evaluateQualityStats() {
        final CallStatsTracker tracker = (CallStatsTracker) this.target;
        final StatsContainer stats = (StatsContainer) this.value;

        // The history is a sliding window of at most five snapshots: the new one is appended and,
        // once the list reaches six, the oldest is dropped. This step runs outside the lock,
        // unlike the steps below.
        if (tracker.history != null) {
            tracker.history.add(stats);
            if (tracker.history.size() == 6) {
                tracker.history.remove(0);
            }
        }
        // Each step below holds the tracker's monitor separately, so another thread synchronizing
        // on the tracker can run between steps.
        synchronized (tracker) {
            if (tracker.history != null) {
                // While the window fills, the newest snapshot's local streams are processed only
                // for the first snapshot or while latencyCount is above zero. With a full window
                // they are processed when the newest has more local streams than the one before,
                // or latencyCount is above zero; for example one stream before and two now sends
                // the newest map to processStreams.
                if (tracker.history.size() < 5 && (tracker.history.size() == 1 || tracker.latencyCount > 0)) {
                    final HashMap<TrackStatsKey, TrackStats> streams = tracker.history.get(tracker.history.size() - 1).localStreams;
                    if (streams != null) {
                        tracker.processStreams(streams);
                    }
                } else if (tracker.history.size() == 5 && ((tracker.history.get(4).localStreams != null
                        && tracker.history.get(3).localStreams != null
                        && tracker.history.get(4).localStreams.size() > tracker.history.get(3).localStreams.size())
                        || tracker.latencyCount > 0)) {
                    tracker.processStreams(tracker.history.get(4).localStreams);
                }
            }
        }
        synchronized (tracker) {
            if (tracker.history != null && !tracker.history.isEmpty()) {
                // When enabled is set and the local video grade is not NONE, this pass only resets
                // it to NONE and reports a zeroed event; in every other case the newest snapshot
                // is graded.
                if (tracker.enabled && tracker.reasons.get(DegradationReason.LOCAL_VIDEO_DEGRADATION) != DegradationLevel.NONE) {
                    tracker.reasons.put(DegradationReason.LOCAL_VIDEO_DEGRADATION, DegradationLevel.NONE);
                    tracker.sink.reportIssue(new LocalVideoDegradationEvent(DegradationLevel.NONE, 0,
                            0, 0, 0));
                } else {
                    final HashMap<TrackStatsKey, TrackStats> streams2 = tracker.history.get(tracker.history.size() - 1).localStreams;
                    if (streams2 != null && !streams2.isEmpty()) {
                        boolean detected = false;
                        for (final Map.Entry<TrackStatsKey, TrackStats> trackEntry : streams2.entrySet()) {
                            // Only local streams whose key is a StreamInfo of type 1 are graded
                            // and others are skipped; the cast assumes every key in this map is a
                            // StreamInfo.
                            if (((StreamInfo) trackEntry.getKey()).type != 1) {
                                continue;
                            }
                            if (detected) {
                                Logger.verbose(tracker.logPrefix() + "Found multiple local video streams of type VIDEO");
                            }
                            // Grading needs exactly one layer: missing layer stats or several
                            // simulcast layers are logged and leave the grade unchanged.
                            if (trackEntry.getValue().layers.isEmpty()) {
                                Logger.verbose(tracker.logPrefix() + "No layer stats: not able to analyze local video degradation");
                            } else if (trackEntry.getValue().layers.size() > 1) {
                                Logger.verbose(tracker.logPrefix() + "Found multiple layers: issue is not supported for simulcast");
                            } else {
                                final int currentWidth = trackEntry.getValue().layers.get(0).width;
                                final int currentHeight = trackEntry.getValue().layers.get(0).height;
                                final int targetWidth = trackEntry.getValue().targetWidth;
                                final int targetHeight = trackEntry.getValue().targetHeight;
                                // A 0x0 layer means the camera resolution is unknown: the counter
                                // rises on each such pass and the loop stops. CRITICAL is reported
                                // only when the counter is already above 5 when checked, so from
                                // the seventh consecutive unknown pass if it started at 0, and
                                // only if the grade is not CRITICAL already.
                                if (currentWidth == 0 && currentHeight == 0) {
                                    if (tracker.unknownResolutionCount > 5
                                            && tracker.reasons.get(DegradationReason.LOCAL_VIDEO_DEGRADATION) != DegradationLevel.CRITICAL) {
                                        Logger.verbose(tracker.logPrefix() + "Current camera resolution is not detected");
                                        tracker.reasons.put(DegradationReason.LOCAL_VIDEO_DEGRADATION, DegradationLevel.CRITICAL);
                                        tracker.sink.reportIssue(new LocalVideoDegradationEvent(DegradationLevel.CRITICAL, targetWidth,
                                                targetHeight, currentWidth, currentHeight));
                                    }
                                    ++tracker.unknownResolutionCount;
                                    break;
                                }
                                // Any known resolution resets the run of unknown-resolution
                                // passes.
                                tracker.unknownResolutionCount = 0;

                                detected = true;

                                // The grade compares the shorter sides. Example: target 1280x720
                                // and actual 640x360 give 360/720 = 0.5, MAJOR; actual 960x540
                                // gives 0.75, MINOR; 320x180 gives 0.25, CRITICAL. A zero target
                                // side makes the ratio infinite or NaN, and both fall to NONE.
                                final double quality = Math.min(currentWidth, currentHeight)
                                        / (double) Math.min(targetWidth, targetHeight);
                                final DegradationLevel level;
                                if (quality > 0.85) {
                                    level = DegradationLevel.NONE;
                                } else if (quality > 0.7 && quality <= 0.85) {
                                    level = DegradationLevel.MINOR;
                                } else if (quality >= 0.5 && quality <= 0.7) {
                                    level = DegradationLevel.MAJOR;
                                } else if (quality < 0.5) {
                                    level = DegradationLevel.CRITICAL;
                                } else {
                                    level = DegradationLevel.NONE;
                                }
                                // Only a changed level is stored and reported, with both target
                                // and actual sizes attached.
                                if (tracker.reasons.get(DegradationReason.LOCAL_VIDEO_DEGRADATION) != level) {
                                    Logger.verbose(tracker.logPrefix() + "Local video degradation detected: level: " + level + ", target: " + targetWidth + "x" + targetHeight + ", actual: " + currentWidth + "x" + currentHeight);
                                    tracker.reasons.put(DegradationReason.LOCAL_VIDEO_DEGRADATION, level);
                                    tracker.sink.reportIssue(new LocalVideoDegradationEvent(level, targetWidth,
                                            targetHeight, currentWidth, currentHeight));
                                }
                            }
                        }
                    } else if (tracker.reasons.get(DegradationReason.LOCAL_VIDEO_DEGRADATION) != DegradationLevel.NONE) {
                        // No local streams in the newest snapshot counts as recovered: a grade
                        // other than NONE is reset and a zeroed event reported.
                        tracker.reasons.put(DegradationReason.LOCAL_VIDEO_DEGRADATION, DegradationLevel.NONE);
                        tracker.sink.reportIssue(new LocalVideoDegradationEvent(DegradationLevel.NONE, 0,
                                0, 0, 0));
                    }
                }
            }
        }
        synchronized (tracker) {
            if (tracker.history != null && tracker.history.size() >= 5) {
                // lossCount advances on every pass with a full window, so loss is graded on every
                // fifth such pass and the counter then restarts; the enabled reset below does not
                // restart it.
                ++tracker.lossCount;
                if (tracker.enabled && tracker.reasons.get(DegradationReason.PACKET_LOSS) != DegradationLevel.NONE) {
                    tracker.reasons.put(DegradationReason.PACKET_LOSS, DegradationLevel.NONE);
                    tracker.sink.reportIssue(new PacketLossEvent(DegradationLevel.NONE, 0.0));
                } else if (tracker.lossCount >= 5) {

                    double quality = 0.0;
                    final StatsContainer currentStats = tracker.history.get(0);
                    final StatsContainer previousStats = tracker.history.get(tracker.history.size() - 1);
                    // Index 0 is the oldest snapshot and the last index the newest; the ratio is
                    // lost packets divided by lost plus received over that span. Example: oldest
                    // 10 lost and 990 received, newest 60 lost and 1440 received, gives 50 / (1500
                    // - 1000) = 0.1, which is MINOR.
                    final int currentPacketLost = previousStats.packetsLost;
                    final int previousPacketLost = currentStats.packetsLost;
                    final double packetLost = currentPacketLost - previousPacketLost;

                    final double packetSent = previousStats.packetsReceived + currentPacketLost
                            - (currentStats.packetsReceived + previousPacketLost);

                    final DegradationLevel level;
                    // With no packets counted over the window the grade is NONE with ratio 0.0, so
                    // no NaN or infinite ratio is produced. Otherwise below 0.1 is NONE, below 0.2
                    // MINOR, below 0.3 MAJOR and anything higher CRITICAL.
                    if (packetSent != 0.0) {
                        quality = packetLost / packetSent;
                        if (quality < 0.1) {
                            level = DegradationLevel.NONE;
                        } else if (quality >= 0.1 && quality < 0.2) {
                            level = DegradationLevel.MINOR;
                        } else if (quality >= 0.2 && quality < 0.3) {
                            level = DegradationLevel.MAJOR;
                        } else if (quality >= 0.3) {
                            level = DegradationLevel.CRITICAL;
                        } else {
                            level = DegradationLevel.NONE;
                        }
                    } else {
                        level = DegradationLevel.NONE;
                    }
                    if (tracker.reasons.get(DegradationReason.PACKET_LOSS) != level) {
                        tracker.reasons.put(DegradationReason.PACKET_LOSS, level);
                        tracker.sink.reportIssue(new PacketLossEvent(level, quality));
                    }
                    // The counter restarts only after a graded pass, whether or not the level
                    // changed.
                    tracker.lossCount = 0;
                }
            }
        }
        double latency;
        synchronized (tracker) {
            if (tracker.history != null && !tracker.history.isEmpty()) {
                // levels holds the last five latency grades: a full window drops its oldest before
                // the new grade is added, and while enabled is set it shrinks by one per pass
                // because no grade is added.
                if (tracker.levels.size() == 5 || (tracker.levels.size() > 0 && tracker.enabled)) {
                    tracker.levels.remove(0);
                }
                int participantsCount = 0;
                // Without enabled, the threshold scale is 2 when any endpoint in the newest
                // snapshot has video stats and 1 otherwise.
                if (!tracker.enabled) {
                    boolean hasRemoteVideo = false;
                    for (final Map.Entry<ParticipantKey, ParticipantStats> endpointReportEntry :
                            tracker.history.get(tracker.history.size() - 1).endpointStats.entrySet()) {
                        for (final Map.Entry<?, AudioStats> endpointReportAudioTrackEntry :
                                endpointReportEntry.getValue().audioStats.entrySet()) {
                            final AudioStats audioStats = endpointReportAudioTrackEntry.getValue();
                        }
                        if (endpointReportEntry.getValue().videoStats.isEmpty()) {
                            continue;
                        }
                        hasRemoteVideo = true;
                        for (final Map.Entry<VideoTrackKey, VideoStats> endpointReportVideoTrackEntry :
                                endpointReportEntry.getValue().videoStats.entrySet()) {
                            final VideoStats videoStats = endpointReportVideoTrackEntry.getValue();
                        }
                    }
                    participantsCount = ((hasRemoteVideo) ? 2 : 1);

                    // Half of the round trip time, in milliseconds
                    latency = 0.0
                            + tracker.history.get(tracker.history.size() - 1).roundTripTime * 1000.0 / 2;

                    // Thresholds are 200, 300 and 400 ms times the scale. Example: a round trip of
                    // 0.5 s gives 250 ms, MINOR with scale 1 but NONE with scale 2; 0.9 s gives
                    // 450 ms, CRITICAL with scale 1 and MINOR with scale 2.
                    final double coeff = participantsCount;
                    final DegradationLevel level;
                    if (latency <= 200 * coeff) {
                        level = DegradationLevel.NONE;
                    } else if (latency > 200 * coeff && latency <= 300 * coeff) {
                        level = DegradationLevel.MINOR;
                    } else if (latency > 300 * coeff && latency <= 400 * coeff) {
                        level = DegradationLevel.MAJOR;
                    } else if (latency > 400 * coeff) {
                        level = DegradationLevel.CRITICAL;
                    } else {
                        level = DegradationLevel.NONE;
                    }

                    tracker.levels.add(level);
                } else {
                    // With enabled set, a latency grade other than NONE is cleared with a
                    // zero-latency event, and latency is 0.0 for the check below.
                    if (tracker.reasons.get(DegradationReason.HIGH_MEDIA_LATENCY) != DegradationLevel.NONE) {
                        tracker.reasons.put(DegradationReason.HIGH_MEDIA_LATENCY, DegradationLevel.NONE);
                        tracker.sink.reportIssue(new HighLatencyEvent(DegradationLevel.NONE, 0.0));
                    }
                    latency = 0.0;
                }

                // A latency issue is reported only when all five grades in the window agree and
                // differ from the stored grade, carrying this pass's latency. Example: MINOR,
                // MINOR, MINOR, MINOR, MAJOR gives a run of four and reports nothing.
                if (tracker.levels.size() == 5) {
                    final DegradationLevel level2 = tracker.levels.get(0);
                    int coeff2 = 0;
                    for (final DegradationLevel currentLevel : tracker.levels) {
                        if (level2 != currentLevel) {
                            break;
                        }
                        ++coeff2;
                    }
                    if (coeff2 == 5 && tracker.reasons.get(DegradationReason.HIGH_MEDIA_LATENCY) != level2) {
                        tracker.reasons.put(DegradationReason.HIGH_MEDIA_LATENCY, level2);
                        tracker.sink.reportIssue(new HighLatencyEvent(level2, latency));
                    }
                }
            }
        }

        synchronized (tracker) {
            if (tracker.history != null && tracker.history.size() >= 5) {
                double total = 0.0;
                // Audio levels from every snapshot in the full window are summed; any positive
                // level counts as signal.
                for (final StatsContainer reportStat : tracker.history) {
                    for (final Map.Entry<?, AudioLevelStats> audioLevelStatsEntry :
                            reportStat.audioLevels.entrySet()) {
                        total += audioLevelStatsEntry.getValue().audioLevel;
                    }
                }

                // Only the transitions CRITICAL to NONE and NONE to CRITICAL are reported; a zero
                // sum while already CRITICAL, or a positive sum while NONE, changes nothing.
                if (total > 0.0
                        && tracker.reasons.get(DegradationReason.NO_AUDIO_SIGNAL) == DegradationLevel.CRITICAL) {
                    tracker.reasons.put(DegradationReason.NO_AUDIO_SIGNAL, DegradationLevel.NONE);
                    tracker.sink.reportIssue(new AudioTimeoutEvent(DegradationLevel.NONE));
                }
                if (total == 0.0 && tracker.reasons.get(DegradationReason.NO_AUDIO_SIGNAL) == DegradationLevel.NONE) {
                    tracker.reasons.put(DegradationReason.NO_AUDIO_SIGNAL, DegradationLevel.CRITICAL);
                    tracker.sink.reportIssue(new AudioTimeoutEvent(DegradationLevel.CRITICAL));
                }
            }
        }

        // The receive checks run after the grades above, outside this method's synchronized
        // blocks.
        tracker.analyzeAudioReceive();
        tracker.analyzeVideoReceive();
    }

    @Override
    public final void run() {
        // Each listed case returns after its work; only an unlisted tag reaches the ICE grading
        // after the switch.
        switch (this.type) {
            // These helper cases only cast the fields and pass them on; tag 1 passes its two
            // objects in the reverse field order of tag 0.
            case 0:
                M9.a((io.appmetrica.analytics.impl.sg) this.target, (Ag) this.value);
                return;
            case 1:
                M9.a((M9) this.value, (io.appmetrica.analytics.impl.sg) this.target);
                return;
            // Builds a task from the request with the holder's config and 0 and stores it with
            // pending.set, replacing what that reference held.
            case 2:
                ((AsyncTaskHolder) this.target).pending.set(((AsyncTaskHolder) this.target).createTask((TaskRequest) this.value, ((AsyncTaskHolder) this.target).config, 0));
                return;
            // Tags 3 to 7 pass one media-metrics event or metrics object to the matching report
            // method of the listener's playback session, on whichever executor runs this task.
            case 3:
                ((MediaMetricsListener) this.target).playbackSession.reportTrackChangeEvent((TrackChangeEvent) this.value);
                return;
            case 4:
                ((MediaMetricsListener) this.target).playbackSession.reportNetworkEvent((NetworkEvent) this.value);
                return;
            case 5:
                ((MediaMetricsListener) this.target).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) this.value);
                return;
            case 6:
                ((MediaMetricsListener) this.target).playbackSession.reportPlaybackMetrics((PlaybackMetrics) this.value);
                return;
            case 7:
                ((MediaMetricsListener) this.target).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) this.value);
                return;
            // Tag 8 hands the outcome to the consumer; tag 9 passes a prepared map unchanged to
            // the listener's sink.
            case 8:
                ((ResultConsumer) this.target).accept((Outcome) this.value);
                return;
            case 9: {
                final MessengerListener conversationListener = (MessengerListener) this.target;
                final HashMap hashMap = (HashMap) this.value;
                conversationListener.sink.accept(hashMap);
                return;
            }
            // Notifies each registered messenger listener of a removed conversation, skipping null
            // entries; each listener gets its own map with name onRemoveConversation and the
            // converted event. Iterating a CopyOnWriteArrayList walks a snapshot, so listeners
            // added or removed meanwhile do not affect this pass.
            case 10: {
                final ConversationManager manager = (ConversationManager) this.target;
                final ConversationEvent conversationEvent = (ConversationEvent) this.value;
                final CopyOnWriteArrayList<MessengerListener> listeners = (CopyOnWriteArrayList<MessengerListener>) manager.listeners;
                for (final MessengerListener conversationListener : listeners) {
                    if (conversationListener == null) {
                        continue;
                    }
                    Logger.debug("Invoke onRemoveConversation");
                    final HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                    hashMap2.put("name", "onRemoveConversation");
                    hashMap2.put("event", MessengerListener.conversationToMap(conversationEvent));
                    conversationListener.dispatch(hashMap2);
                }
                return;
            }
            // Handles one incoming messaging envelope. Response-style events cancel the request's
            // timeout, take the callback out of the callback map, parse the payload, and either
            // fail the request when parsing yields null or throws, or post a task that delivers
            // the built event. The integer given to each event matches the code the same name gets
            // in onRetransmitEvents.
            case 11: {
                final ConversationManager conversationManager = (ConversationManager) this.target;
                final ParamsBase params = (ParamsBase) this.value;
                final Gson gson = conversationManager.gson;
                // requestsA and callbacksById are the same callbacks map, so a remove through
                // either name affects both; requestsB is the separate user-callbacks map used for
                // user lists.
                final HashMap requestsA = conversationManager.callbacks;
                final HashMap requestsB = conversationManager.userCallbacks;
                final HashMap listsById = conversationManager.pending;
                final HashMap countsById = conversationManager.attempts;
                final HashMap callbacksById = conversationManager.callbacks;
                final ConversationEnvelope envelope = (ConversationEnvelope) params;
                // request is resolved from the payload's on_incoming_event name and is what
                // failRequest and the events carry; the switch below branches on the envelope type
                // instead.
                final String eventType2 = envelope.payload().on_incoming_event;
                final RequestType request = RequestTypes.fromName(eventType2);
                final Long initiator = envelope.payload().initiator;
                final Long seq2 = envelope.payload().seq;
                long seq;
                // A missing seq or timestamp defaults to 0.
                if (seq2 != null) {
                    seq = envelope.payload().seq;
                } else seq = 0L;

                long timestamp;
                if (envelope.payload().timestamp != null) {
                    timestamp = envelope.payload().timestamp;
                } else timestamp = 0L;

                // requestId may be null for unsolicited events; the response-style cases still
                // call cancelTimeout with it but skip the callback lookup.
                final String requestId = envelope.id();
                switch (envelope.type()) {
                    // Create and edit replies carry a conversation object; parseConversation
                    // builds it from the envelope and seq, and a null result fails the request
                    // with the callback just taken.
                    case "onCreateConversation": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        final ConversationData data = conversationManager.parseConversation(envelope, seq);
                        if (data == null) {
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        final ConversationEvent eventItem = new ConversationEvent(
                                request,
                                initiator,
                                3,
                                data,
                                seq,
                                timestamp
                        );
                        ConversationManager.dispatch(new ConversationEventTask(
                                conversationManager,
                                callback,
                                eventItem,
                                0
                        ));
                        return;
                    }
                    case "onEditConversation": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        final ConversationData data = conversationManager.parseConversation(envelope, seq);
                        if (data == null) {
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        final ConversationEvent eventItem = new ConversationEvent(
                                request,
                                initiator,
                                4,
                                data,
                                seq,
                                timestamp
                        );
                        ConversationManager.dispatch(new ConversationEventTask(
                                conversationManager,
                                callback,
                                eventItem,
                                1
                        ));
                        return;
                    }
                    case "onGetConversation": {
                        // Replies to a single get and items of a list get both need a request id,
                        // so an id-less message is only logged.
                        if (requestId == null) {
                            Logger.warn("MessengerManager: onGetConversation: unexpected message");
                            return;
                        }
                        final ConversationData data = conversationManager.parseConversation(envelope, seq);
                        final RequestType requestTypeS = RequestType.GET_CONVERSATIONS;
                        final RequestType requestTypeO = RequestType.GET_CONVERSATION;
                        // On a parse failure a single get fails through the callbacks map, while a
                        // list get also drops its pending count and list before failing.
                        if (data == null) {
                            conversationManager.cancelTimeout(requestId);
                            if (request == requestTypeO) {
                                conversationManager.failRequest(request, (MessagingCallback) callbacksById.remove(requestId));
                            }
                            if (request == requestTypeS) {
                                countsById.remove(requestId);
                                listsById.remove(requestId);
                                conversationManager.failRequest(request, (MessagingCallback) requestsA.remove(requestId));
                            }
                            return;
                        }
                        final ConversationEvent eventItem = new ConversationEvent(
                                request,
                                initiator,
                                8,
                                data,
                                seq,
                                timestamp
                        );
                        // ready means this id has a pending count, a pending list and a callback,
                        // so it belongs to a list request still being collected; each item then
                        // joins the list and lowers the count. Example: count 3 needs three
                        // replies, and the third, seeing count 1, cancels the timeout.
                        boolean ready = false;
                        if (countsById.containsKey(requestId) && listsById.containsKey(requestId) && requestsA.containsKey(requestId)) {
                            ready = true;
                        }
                        Integer count = (Integer) countsById.get(requestId);
                        if (ready && count != null && count >= 1) {
                            final List list = (List) listsById.get(requestId);
                            if (list != null) {
                                list.add(eventItem);
                            }
                            countsById.put(requestId, count - 1);
                        }
                        // The timeout is cancelled for a single get, for a list get with no count
                        // entry, or when this reply was the last one expected.
                        if (request == requestTypeO || (request == requestTypeS && !countsById.containsKey(requestId)) || (ready && count != null && count - 1 == 0)) {
                            conversationManager.cancelTimeout(requestId);
                        }
                        ConversationManager.dispatch(new ResultTask(
                                conversationManager,
                                ready,
                                requestId,
                                request,
                                eventItem,
                                1
                        ));
                        return;
                    }
                    // Removal carries only the uuid and looks up no callback; the event reaches
                    // all listeners through tag 10, and a parse error fails the request with a
                    // null callback.
                    case "onRemoveConversation": {
                        String uuid;
                        try {
                            uuid = envelope.payload().object.asObject().get("uuid").asString();
                        } catch (JsonFormatException e) {
                            Logger.warn(MapUtils.joinToBuilder("MessengerManager: onMessage ", eventType2,
                                    ": failed to parse json: ").append(e.getMessage()).toString());
                            conversationManager.failRequest(request, null);
                            return;
                        }
                        final ConversationData data = new ConversationData(uuid);
                        data.seq = seq;
                        final ConversationEvent eventItem = new ConversationEvent(
                                request,
                                initiator,
                                12,
                                data,
                                seq,
                                timestamp
                        );
                        ConversationManager.dispatch(new DispatchRunnable(
                                10,
                                conversationManager,
                                eventItem
                        ));
                        return;
                    }
                    case "onEditUser": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        // parseUser returns the user data or null; null fails the request through
                        // the callback taken above.
                        final UserData data = conversationManager.parseUser(envelope);
                        if (data == null) {
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        final UserEvent eventItem = new UserEvent(
                                request,
                                initiator,
                                6,
                                data
                        );
                        ConversationManager.dispatch(new RequestDispatcher(
                                conversationManager,
                                callback,
                                eventItem,
                                18
                        ));
                        return;
                    }
                    case "onGetUser": {
                        if (requestId == null) {
                            Logger.warn("MessengerManager: onGetUser: unexpected message");
                            return;
                        }
                        // Mirrors onGetConversation, except that list requests are tracked in
                        // requestsB, the user-callbacks map, for readiness and failure.
                        final UserData data = conversationManager.parseUser(envelope);
                        final RequestType gu = RequestType.GET_USERS;
                        final RequestType gu2 = RequestType.GET_USER;
                        if (data == null) {
                            conversationManager.cancelTimeout(requestId);
                            if (request == gu2) {
                                conversationManager.failRequest(request, (MessagingCallback) callbacksById.remove(requestId));
                            }
                            if (request == gu) {
                                countsById.remove(requestId);
                                listsById.remove(requestId);
                                conversationManager.failRequest(request, (MessagingCallback) requestsB.remove(requestId));
                            }
                            return;
                        }
                        final UserEvent eventItem = new UserEvent(
                                request,
                                initiator,
                                11,
                                data
                        );
                        boolean ready = false;
                        if (countsById.containsKey(requestId) && listsById.containsKey(requestId) && requestsB.containsKey(requestId)) {
                            ready = true;
                        }
                        final Integer count = (Integer) countsById.get(requestId);
                        if (ready && count != null && count >= 1) {
                            final List list = (List) listsById.get(requestId);
                            if (list != null) {
                                list.add(eventItem);
                            }
                            countsById.put(requestId, count - 1);
                        }
                        if (request == gu2 || (request == gu && !countsById.containsKey(requestId)) || (ready && count != null && count - 1 == 0)) {
                            conversationManager.cancelTimeout(requestId);
                        }
                        ConversationManager.dispatch(new ResultTask(
                                conversationManager,
                                ready,
                                requestId,
                                request,
                                eventItem,
                                0
                        ));
                        return;
                    }
                    case "onRemoveMessage": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        // Message replies share one shape: parseMessage uses the envelope and seq,
                        // and only the event code and the task's last argument differ between
                        // remove, send and edit.
                        final MessageData data = conversationManager.parseMessage(envelope, seq);
                        if (data == null) {
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        final MessageEvent eventItem = new MessageEvent(
                                request,
                                initiator,
                                13,
                                data,
                                seq,
                                timestamp
                        );
                        ConversationManager.dispatch(new MessageEventTask(
                                conversationManager,
                                callback,
                                eventItem,
                                2
                        ));
                        return;
                    }
                    case "onSendMessage": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        final MessageData data = conversationManager.parseMessage(envelope, seq);
                        if (data == null) {
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        final MessageEvent eventItem = new MessageEvent(
                                request,
                                initiator,
                                15,
                                data,
                                seq,
                                timestamp
                        );
                        ConversationManager.dispatch(new MessageEventTask(
                                conversationManager,
                                callback,
                                eventItem,
                                1
                        ));
                        return;
                    }
                    case "onEditMessage": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        final MessageData data = conversationManager.parseMessage(envelope, seq);
                        if (data == null) {
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        final MessageEvent eventItem = new MessageEvent(
                                request,
                                initiator,
                                5,
                                data,
                                seq,
                                timestamp
                        );
                        ConversationManager.dispatch(new MessageEventTask(
                                conversationManager,
                                callback,
                                eventItem,
                                0
                        ));
                        return;
                    }
                    case "isRead": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        String conversationUuid;
                        long readSeq;
                        try {
                            // isRead takes the conversation uuid and the read seq from the payload
                            // object, not the envelope seq; a JsonFormatException while reading
                            // them fails the request.
                            final JsonObjectNode node = envelope.payload().object.asObject();
                            conversationUuid = node.get("conversation").asString();
                            readSeq = node.get("seq").asLong();
                        } catch (JsonFormatException e) {
                            Logger.warn(MapUtils.joinToBuilder("MessengerManager: onMessage ", eventType2,
                                    ": failed to parse json: ").append(e.getMessage()).toString());
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        final ReadStatusEvent eventItem = new ReadStatusEvent(
                                request,
                                initiator,
                                2,
                                conversationUuid,
                                readSeq
                        );
                        ConversationManager.dispatch(new StatusEventTask(
                                conversationManager,
                                callback,
                                eventItem,
                                1
                        ));
                        return;
                    }
                    case "onTyping": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        String conversationUuid2;
                        try {
                            conversationUuid2 = envelope.payload().object.asObject().get("conversation").asString();
                        } catch (JsonFormatException e2) {
                            Logger.warn(MapUtils.joinToBuilder("MessengerManager: onMessage ", eventType2,
                                    ": failed to parse json: ").append(e2.getMessage()).toString());
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        // Typing events reuse ReadStatusEvent and fill its seq slot with the
                        // envelope's seq.
                        final ReadStatusEvent eventItem = new ReadStatusEvent(
                                request,
                                initiator,
                                18,
                                conversationUuid2,
                                seq
                        );
                        ConversationManager.dispatch(new StatusEventTask(
                                conversationManager,
                                callback,
                                eventItem,
                                0
                        ));
                        return;
                    }
                    case "onRetransmitEvents": {
                        // Collects events resent for a pending list request. Each message carries
                        // the expected total in count and at most one event in its nested payload;
                        // the batch completes when the list for this id holds exactly total
                        // events.
                        if (requestId == null) {
                            Logger.warn("MessengerManager: onRetransmitEvents: unexpected message");
                            return;
                        }
                        final Integer count = envelope.payload().count;
                        int total = count;
                        // A negative count is rejected without touching the pending state.
                        if (total < 0) {
                            Logger.warn("MessengerManager: onRetransmitEvents: count less than 0");
                            return;
                        }
                        // Events are collected only while a list exists for this id; the first
                        // message seeds the remaining count from total and later messages leave it
                        // as is.
                        if (total > 0
                                && (listsById.get(requestId) != null)) {
                            if (!countsById.containsKey(requestId)) {
                                countsById.put(requestId, count);
                            }
                            JsonObjectNode jsonNode = null;
                            try {
                                jsonNode = envelope.payload().object.asObject();
                                final String json = jsonNode.get("payload").toString();
                                // The nested payload is serialized back to text and parsed by Gson
                                // into a BatchPayload, whose object field is parsed again below
                                // into the concrete data class.
                                final BatchPayload payload = gson.fromJson(json, BatchPayload.class);

                                final String bulkEventType = jsonNode.get("event").asString();
                                // A missing or unlisted event name keeps code 1, which the switch
                                // below rejects with a warning.
                                int bulkProtocolEvent = 1;
                                if (bulkEventType != null) {

                                    switch (bulkEventType) {
                                        case "onCreateConversation": {
                                            bulkProtocolEvent = 3;
                                            break;
                                        }
                                        case "onEditConversation": {
                                            bulkProtocolEvent = 4;
                                            break;
                                        }
                                        case "onRemoveConversation": {
                                            bulkProtocolEvent = 12;
                                            break;
                                        }
                                        case "onRemoveMessage": {
                                            bulkProtocolEvent = 13;
                                            break;
                                        }
                                        case "onSendMessage": {
                                            bulkProtocolEvent = 15;
                                            break;
                                        }
                                        case "onEditMessage": {
                                            bulkProtocolEvent = 5;
                                            break;
                                        }
                                        case "onGetPublicConversations": {
                                            bulkProtocolEvent = 9;
                                            break;
                                        }
                                        case "onGetSubscriptionList": {
                                            bulkProtocolEvent = 10;
                                            break;
                                        }
                                        case "onSubscribe": {
                                            bulkProtocolEvent = 17;
                                            break;
                                        }
                                        case "onUnsubscribe": {
                                            bulkProtocolEvent = 19;
                                            break;
                                        }
                                        case "onGetUser": {
                                            bulkProtocolEvent = 11;
                                            break;
                                        }
                                        case "onEditUser": {
                                            bulkProtocolEvent = 6;
                                            break;
                                        }
                                        case "onSetStatus": {
                                            bulkProtocolEvent = 16;
                                            break;
                                        }
                                        case "onGetConversation": {
                                            bulkProtocolEvent = 8;
                                            break;
                                        }
                                        case "onTyping": {
                                            bulkProtocolEvent = 18;
                                            break;
                                        }
                                        case "isRead": {
                                            bulkProtocolEvent = 2;
                                            break;
                                        }
                                        case "onError": {
                                            bulkProtocolEvent = 7;
                                            break;
                                        }
                                        case "onRetransmitEvents": {
                                            bulkProtocolEvent = 14;
                                            break;
                                        }
                                        default: {
                                            bulkProtocolEvent = 1;
                                            break;
                                        }
                                    }
                                }
                                // List and count are read once here, so the decrement uses the
                                // count as it stood when this message arrived.
                                final List list = (List) listsById.get(requestId);
                                final Integer integer = (Integer) countsById.get(requestId);
                                try {
                                    // Only conversation codes 3, 4 and 12 and message codes 5, 13
                                    // and 15 are stored; each stored event lowers the remaining
                                    // count by one, and only when both list and count are present.
                                    switch (bulkProtocolEvent) {
                                        case 3:
                                        case 4:
                                        case 12: {
                                            final ConversationData data = gson.fromJson(payload.object.toString(), ConversationData.class);
                                            data.seq = payload.seq;
                                            if (list != null && integer != null) {
                                                final RequestType bulkRequest = RequestTypes.fromName(payload.on_incoming_event);
                                                final ConversationEvent conversationEvent = new ConversationEvent(
                                                        bulkRequest,
                                                        payload.initiator,
                                                        bulkProtocolEvent,
                                                        data,
                                                        payload.seq,
                                                        payload.timestamp
                                                );
                                                list.add(conversationEvent);
                                                countsById.put(requestId, integer - 1);
                                            }
                                            break;
                                        }
                                        case 5:
                                        case 13:
                                        case 15: {
                                            final MessageData data2 = gson.fromJson(payload.object.toString(), MessageData.class);
                                            data2.seq = payload.seq;
                                            if (list != null && integer != null) {
                                                final RequestType bulkRequest = RequestTypes.fromName(payload.on_incoming_event);
                                                final MessageEvent messageEvent = new MessageEvent(
                                                        bulkRequest,
                                                        payload.initiator,
                                                        bulkProtocolEvent,
                                                        data2,
                                                        payload.seq,
                                                        payload.timestamp
                                                );
                                                list.add(messageEvent);
                                                countsById.put(requestId, integer - 1);
                                            }
                                            break;
                                        }
                                        default: {
                                            Logger.warn("MessengerManager: onMessage " + jsonNode + ": failed to process incoming message: unexpected event type");
                                            break;
                                        }
                                    }
                                } catch (JsonFormatException e3) {
                                    // A JsonFormatException here abandons the whole list request:
                                    // callback, list and count are removed before the request
                                    // fails.
                                    Logger.warn("MessengerManager: onMessage " + jsonNode + ": failed to parse json: " + e3.getMessage());
                                    final MessagingCallback callback = (MessagingCallback) callbacksById.remove(requestId);
                                    listsById.remove(requestId);
                                    countsById.remove(requestId);
                                    conversationManager.failRequest(request, callback);
                                    return;
                                }
                            } catch (RuntimeException e) {
                                // Any other RuntimeException while parsing, such as one thrown by
                                // Gson, fails the request with the callback read but not removed,
                                // and leaves the list and count in place.
                                Logger.warn(MapUtils.joinToBuilder("MessengerManager: onMessage ", eventType2,
                                        ": failed to parse json: ").append(e.getMessage()).toString());
                                conversationManager.failRequest(request, (MessagingCallback) callbacksById.get(requestId));
                                return;
                            }
                        }
                        // The completion check runs for every message, including ones that stored
                        // nothing. Example: total 3 completes on the third stored event, and total
                        // 0 with an existing empty list completes at once with an empty batch;
                        // with no list for this id nothing is dispatched.
                        final List list = (List) listsById.get(requestId);
                        if (list != null && list.size() == total) {
                            conversationManager.cancelTimeout(requestId);
                            countsById.remove(requestId);
                            final List bulkResult = (List) listsById.remove(requestId);
                            final Long fromSeq = envelope.payload().from_seq;
                            final Long toSeq = envelope.payload().to_seq;
                            final ConversationBatch bulkEvent = new ConversationBatch(request, initiator, 14);
                            bulkEvent.events = bulkResult;
                            // A missing from_seq or to_seq defaults to 0.
                            bulkEvent.fromSeq = ((fromSeq == null) ? 0L : fromSeq);
                            bulkEvent.toSeq = ((toSeq == null) ? 0L : (long) toSeq);
                            final MessagingCallback callback = (MessagingCallback) callbacksById.remove(requestId);
                            ConversationManager.dispatch(new RequestDispatcher(
                                    conversationManager,
                                    callback,
                                    bulkEvent,
                                    17
                            ));
                            return;
                        }
                        return;
                    }
                    case "onSetStatus": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        boolean status;
                        try {
                            // The online flag is read from the payload object and set on the event
                            // after construction.
                            status = envelope.payload().object.asObject().get("online").asBoolean();
                        } catch (JsonFormatException e4) {
                            Logger.warn(MapUtils.joinToBuilder("MessengerManager: onMessage ", eventType2,
                                    ": failed to parse json: ").append(e4.getMessage()).toString());
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        final SetStatusEvent eventItem = new SetStatusEvent(
                                request,
                                initiator,
                                16
                        );
                        eventItem.online = status;
                        ConversationManager.dispatch(new RequestDispatcher(
                                conversationManager,
                                callback,
                                eventItem,
                                27
                        ));
                        return;
                    }
                    case "onSubscribe": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        // parseStringList reads the named field of the envelope and a null result
                        // fails the request; subscribe and unsubscribe read user_id, while the
                        // subscription list reads subscriptions.
                        final ArrayList subscriptionList = ConversationManager.parseStringList(envelope, "user_id");
                        if (subscriptionList == null) {
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        final SubscriptionEvent eventItem = new SubscriptionEvent(
                                request,
                                initiator,
                                17,
                                subscriptionList
                        );
                        ConversationManager.dispatch(new SubscriptionTask(
                                conversationManager,
                                callback,
                                eventItem,
                                0
                        ));
                        return;
                    }
                    case "onGetSubscriptionList": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        final ArrayList subscriptionList = ConversationManager.parseStringList(envelope, "subscriptions");
                        if (subscriptionList == null) {
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        final SubscriptionEvent eventItem = new SubscriptionEvent(
                                request,
                                initiator,
                                10,
                                subscriptionList
                        );
                        ConversationManager.dispatch(new SubscriptionTask(
                                conversationManager,
                                callback,
                                eventItem,
                                2
                        ));
                        return;
                    }
                    case "onUnsubscribe": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        final ArrayList subscriptionList = ConversationManager.parseStringList(envelope, "user_id");
                        if (subscriptionList == null) {
                            conversationManager.failRequest(request, callback);
                            return;
                        }
                        final SubscriptionEvent eventItem = new SubscriptionEvent(
                                request,
                                initiator,
                                19,
                                subscriptionList
                        );
                        ConversationManager.dispatch(new SubscriptionTask(
                                conversationManager,
                                callback,
                                eventItem,
                                1
                        ));
                        return;
                    }
                    case "onGetPublicConversations": {
                        conversationManager.cancelTimeout(requestId);
                        MessagingCallback callback = null;
                        if (requestId != null) {
                            callback = (MessagingCallback) callbacksById.remove(requestId);
                        }
                        final ArrayList<String> uuids = new ArrayList<String>();
                        try {
                            // Each element of the uuid array is read as a string; a
                            // JsonFormatException discards the partial list and fails the request.
                            final JsonArrayNode arrayNode = envelope.payload().object.asObject().get("uuid").asArray();
                            for (int i = 0; i < arrayNode.elements.size(); ++i) {
                                final JsonValueNode node4 = (JsonValueNode) arrayNode.elements.get(i);
                                final String conversationUuid3 = node4.asString();
                                uuids.add(conversationUuid3);
                            }
                        } catch (JsonFormatException e5) {
                            conversationManager.failRequest(request, callback);
                            Logger.warn("MessengerManager: onMessage " + eventType2 + ": failed to parse json: " + e5.getMessage());
                            return;
                        }
                        final PublicConversationsRequest eventItem = new PublicConversationsRequest(
                                request,
                                initiator,
                                9
                        );
                        eventItem.uuids = uuids;
                        ConversationManager.dispatch(new RequestDispatcher(
                                conversationManager,
                                callback,
                                eventItem,
                                19
                        ));
                        return;
                    }
                    case "onError": {
                        // Errors need a request id; the code defaults to 0 and the description is
                        // passed as it comes.
                        if (requestId == null) {
                            Logger.warn("MessengerManager: onError: unexpected message");
                            return;
                        }
                        conversationManager.cancelTimeout(requestId);
                        final Integer requestCode = envelope.payload().code;
                        final int code = requestCode == null ? 0 : requestCode.intValue();
                        String message = envelope.payload().description;
                        final MessengerError errorInfo = new MessengerError(request, code, message);
                        final boolean hasUserRequest = requestsB.containsKey(requestId);
                        final boolean hasConversationRequest = requestsA.containsKey(requestId);
                        // An error ends any list collection for this id: its list and count are
                        // dropped when either callback map knows the id, and ErrorTask gets both
                        // flags to tell which map holds it.
                        if (hasUserRequest || hasConversationRequest) {
                            listsById.remove(requestId);
                            countsById.remove(requestId);
                        }
                        ConversationManager.dispatch(new ErrorTask(
                                conversationManager,
                                hasUserRequest,
                                requestId,
                                errorInfo,
                                hasConversationRequest
                        ));
                        return;
                    }
                    default: {
                        Logger.warn("MessengerManager: onMessage: Unknown event type");
                        break;
                    }
                }
                return;
            }
            case 12: {
                final MainThreadResult holder = (MainThreadResult) this.target;
                final MethodResult result = holder.reply;
                try {
                    // Delivers value through the stored MethodResult; if this throws
                    // OutOfMemoryError, an out_of_memory error is reported on the same result
                    // instead.
                    result.success(this.value);
                } catch (OutOfMemoryError e) {
                    result.error("out_of_memory", "Selected files are too large to load into memory.", null);
                }
                return;
            }
            case 13: {
                final MessageChannel channel = (MessageChannel) this.target;
                final Map map = (Map) this.value;
                // Publishes the map under the name message with null as the third argument.
                channel.channel.publish("message", map, null);
                return;
            }
            case 14: {
                final NetworkMonitor monitor = (NetworkMonitor) this.target;
                final Context context = (Context) this.value;
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Registers a NetworkReceiver built from 2 and the monitor for connectivity-change
                // broadcasts on the given Context.
                context.registerReceiver(new NetworkReceiver(2, monitor), intentFilter);
                return;
            }
            case 15: {
                // Classifies the active network into an integer code for the monitor. The code is
                // 0 without a ConnectivityManager or when reading the active network throws
                // SecurityException, 1 when no network is connected, and otherwise comes from the
                // network type and, for types 0, 4 and 5, its subtype.
                final NetworkReceiver networkReceiver = (NetworkReceiver) this.target;
                final Context context2 = (Context) this.value;
                final NetworkMonitor monitor2 = (NetworkMonitor) networkReceiver.target;
                final ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
                int networkType = 0;
                detect:
                {
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo;
                        try {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException ex2) {
                            networkType = 0;
                            break detect;
                        }
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            // Type 9 maps to 7, type 6 to 5, type 1 to 2, and any type not listed
                            // to 8.
                            switch (activeNetworkInfo.getType()) {
                                default: {
                                    networkType = 8;
                                    break detect;
                                }
                                case 9: {
                                    networkType = 7;
                                    break detect;
                                }
                                case 6: {
                                    networkType = 5;
                                    break detect;
                                }
                                case 1: {
                                    networkType = 2;
                                    break detect;
                                }
                                case 0:
                                case 4:
                                case 5:
                                    // Subtypes 1 and 2 give 3, 13 gives 5, 18 gives 2, the listed
                                    // subtypes from 3 to 17 give 4, and a subtype not listed, such
                                    // as 16 or 19, falls out of the switch and gives 6.
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2: {
                                            networkType = 3;
                                            break detect;
                                        }
                                        case 13: {
                                            networkType = 5;
                                            break detect;
                                        }
                                        case 18: {
                                            networkType = 2;
                                            break detect;
                                        }
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17: {
                                            networkType = 4;
                                            break detect;
                                        }
                                        case 20:
                                            // Subtype 20 gives 9 only from API 29; on older
                                            // releases it gives 0.
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                networkType = 9;
                                                break detect;
                                            }
                                            networkType = 0;
                                            break detect;
                                    }
                                    networkType = 6;
                                    break detect;
                            }
                        } else {
                            networkType = 1;
                        }
                    } else {
                        networkType = 0;
                    }
                }
                // From API 31 a code of 5 registers a telephony callback on the monitor's executor
                // and removes it again at once; in that path this code calls updateNetworkType
                // only if registering or unregistering throws, and then with 5. Every other code
                // goes straight to the monitor.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        final TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService("phone");
                        final DisplayInfoCallback callback2 = new DisplayInfoCallback(monitor2);
                        telephonyManager.registerTelephonyCallback(monitor2.executor, callback2);
                        telephonyManager.unregisterTelephonyCallback(callback2);
                    } catch (RuntimeException ex) {
                        monitor2.updateNetworkType(5);
                    }
                } else {
                    monitor2.updateNetworkType(networkType);
                }
                return;
            }
            case 16:
                NotificationBadgeHelper.b((Context) this.target, (NotificationManager) this.value);
                return;
            case 17:
                O0.a((O0) this.target, (PluginErrorDetails) this.value);
                return;
            case 18: {
                final PeerConnectionClient controller = (PeerConnectionClient) this.target;
                final StatsContainer stats = (StatsContainer) this.value;
                final CallSession endpoint = controller.session;

                // Without a session the report is ignored.
                if (endpoint != null) {
                    final CallSession endpoint2 = endpoint;
                    endpoint2.statsCount++;
                    // statsCount counts every report for this session; the logging and interval
                    // checks use its value after the increment, so every second report is logged.
                    if (endpoint2.statsCount % 2 == 0) {
                        Assertions.log(endpoint2.logPrefix() + "onCallStatisticsReady: " + stats.toString());
                    }
                    // The snapshot goes to the tracker as tag 28 only while the session is in
                    // state 3; grading runs on the tracker's executor, not here.
                    if (endpoint2.statsTracker != null && endpoint2.state == 3) {
                        final CallStatsTracker tracker = endpoint2.statsTracker;
                        tracker.executor.execute(new DispatchRunnable(28, tracker, stats));
                    }
                    final EndpointManager participants = endpoint2.endpointManager;
                    final HashMap<ParticipantKey, ParticipantStats> trackStatsMap = stats.endpointStats;
                    for (final ParticipantKey participantKey : participants.endpoints) {
                        final ParticipantStats participantReportStat = trackStatsMap.get(participantKey);
                        if (participantReportStat == null) {
                            continue;
                        }
                        for (final Map.Entry<VideoTrackKey, VideoStats> videoStatsMapEntry :
                                participantReportStat.videoStats.entrySet()) {
                            final VideoTrackKey videoStream = participantKey.videoStreams.get(videoStatsMapEntry.getKey().id);
                            if (videoStream == null) {
                                continue;
                            }
                            final int settedDimWidth = videoStatsMapEntry.getValue().frameWidth;
                            final int settedDimHeight = videoStatsMapEntry.getValue().frameHeight;
                        }
                    }
                    // An interval of 0 turns the event off and keeps the modulo from dividing by
                    // zero. Example: interval 5 posts on the 5th, 10th and 15th reports.
                    if (endpoint2.statsInterval != 0 && endpoint2.statsCount % endpoint2.statsInterval == 0) {
                        endpoint2.listenerNotifier.post(new CallStatsReceivedEvent());
                    }
                }
                return;
            }
            case 19:
                this.handleOnTrack();
                return;
            case 20: {
                final PeerConnectionClient controller2 = (PeerConnectionClient) this.target;
                final PeerConnection.IceGatheringState iceGatheringState = (PeerConnection.IceGatheringState) this.value;
                Logger.debug(controller2.logPrefix() + "onIceGatheringChange: " + iceGatheringState);
                final CallSession endpoint3 = controller2.session;
                if (endpoint3 != null) {
                    final CallSession endpoint = endpoint3;
                    // GATHERING starts a CallActionTask 0 repeating every 100 ms with no initial
                    // delay, only when no such future is stored, so repeated GATHERING callbacks
                    // do not start a second one.
                    if (iceGatheringState == PeerConnection.IceGatheringState.GATHERING) {
                        if (endpoint.iceCollectionFuture == null) {
                            endpoint.iceCollectionFuture = endpoint.executor.scheduleWithFixedDelay(new CallActionTask(endpoint, 0), 0L, 100L, TimeUnit.MILLISECONDS);
                        }
                    }
                    // COMPLETE schedules a single CallActionTask 1 after 200 ms on the session's
                    // executor.
                    if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
                        endpoint.executor.schedule(new CallActionTask(endpoint, 1), 200L, TimeUnit.MILLISECONDS);
                    }
                }
                return;
            }
            case 21:
                this.handleIceCandidate();
                return;
            case 22:
                this.handleSignalingChange();
                return;
            case 23:
                this.handleIceConnectionChange();
                return;
            case 24:
                this.handleIceCandidatesRemoved();
                return;
            case 25:
                Pa.a((io.appmetrica.analytics.impl.sg) this.target, (Pa) this.value);
                return;
            case 26:
                ((ChatHandler) this.target).handleEvent((SubscriptionEvent) this.value);
                return;
            case 27:
                this.handleQualityIssue();
                return;
            case 28:
                this.evaluateQualityStats();
                return;
        }
        // Grades ICE connectivity for tag 29 and any other unlisted tag: DISCONNECTED or FAILED
        // set and report CRITICAL unless it is already CRITICAL, CONNECTED or COMPLETED clear a
        // CRITICAL grade to NONE, and other states leave the grade alone.
        final CallStatsTracker tracker = (CallStatsTracker) this.target;
        final PeerConnection.IceConnectionState state = (PeerConnection.IceConnectionState) this.value;
        final CallEventSink sink = tracker.sink;
        // && binds tighter than ||, so the first branch runs for any state other than a loss, or
        // when already CRITICAL; the else branch is the first loss seen while not CRITICAL.
        if (state != PeerConnection.IceConnectionState.DISCONNECTED && state != PeerConnection.IceConnectionState.FAILED || tracker.reasons.get(DegradationReason.ICE_DISCONNECTED) == DegradationLevel.CRITICAL) {
            if (state == PeerConnection.IceConnectionState.CONNECTED || state == PeerConnection.IceConnectionState.COMPLETED) {
                if (tracker.reasons.get(DegradationReason.ICE_DISCONNECTED) == DegradationLevel.CRITICAL) {
                    tracker.reasons.put(DegradationReason.ICE_DISCONNECTED, DegradationLevel.NONE);
                    sink.reportIssue(new IceDisconnectedEvent(DegradationLevel.NONE));
                }
            }
        } else {
            // Further DISCONNECTED or FAILED states while CRITICAL take the first branch and
            // report nothing more.
            tracker.reasons.put(DegradationReason.ICE_DISCONNECTED, DegradationLevel.CRITICAL);
            sink.reportIssue(new IceDisconnectedEvent(DegradationLevel.CRITICAL));
        }
    }
}
