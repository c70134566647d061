/*
 * Wraps one WebRTC PeerConnection and acts as its observer. Every observer callback is handed to a
 * single-thread executor as a DispatchRunnable of kind 19 to 24, so the events are handled one at
 * a time in arrival order, off the calling thread. Description calls go through SdpObserver
 * adapters that record a set description only on success, then tell the caller's callback. Video
 * state lives in videoParams and reaches the local video tracks through updateLocalVideo. close
 * marks the client, stops the executor and cancels the session's ICE timeout.
 */
package unnamed;

import com.voximplant.webrtc.PeerConnection;
import com.voximplant.webrtc.SdpObserver;
import com.voximplant.webrtc.SessionDescription;

/** A call's WebRTC peer connection, and its observer: each change runs as DispatchRunnable 19-24 on the connection's thread. */
public class PeerConnectionClient implements PeerConnection.Observer {
    public final PeerConnection peerConnection;
    /** Set while the call is on hold locally. */
    public boolean onHold;
    /** The video this connection sends now. */
    public final VideoFlags videoParams = new VideoFlags();
    /**
     * The tracks this side sends; updateLocalVideo and addLocalTracks walk them.
     */
    public final java.util.ArrayList<LocalTrack> localTracks = new java.util.ArrayList<>();
    public String sendingTransceiverMid;
    public Object localMediaStream;
    /** The connection's own thread; WebRTC calls run on it. */
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public String getLogPrefix() {
        // The hex hash code tells instances apart in logs.
        return "PCWrapper [" + Integer.toHexString(hashCode()) + "] ";
    }

    /** Runs task on the connection's thread; with await the caller waits for it, name labels a failure. */
    public void schedule(Runnable task, String name, boolean await) {
        // The one executor thread runs the task after any already queued; after close, submit
        // throws RejectedExecutionException.
        java.util.concurrent.Future<?> done = executor.submit(task);
        if (await) {
            try {
                // Blocks the caller until the task ends, so it must not be called with await from
                // the executor's own thread. A task failure or an interruption is only logged
                // under name and is not rethrown.
                done.get();
            } catch (Exception e) {
                Logger.error(getLogPrefix() + name + " failed: " + e);
            }
        }
    }

    /** Switches local video tracks to videoParams.sendVideo: every one when force, else the active ones. */
    public void updateLocalVideo(boolean force) {
        for (LocalTrack local : localTracks) {
            // Without force, only tracks made active by addLocalTracks change. Entries with no
            // track object are always skipped.
            if (local instanceof LocalVideoTrack && (force || local.active) && local.track != null) {
                // Turns the track on or off to match sendVideo without removing it from
                // localTracks.
                local.track.setEnabled(videoParams.sendVideo);
            }
        }
    }

    /** Takes the call's new video state for the next offer (an ICE restart when asked). */
    public void renegotiate(boolean iceRestart, VideoFlags video) {
        Logger.info(getLogPrefix() + "renegotiate: iceRestart: " + iceRestart + ", video: " + video.sendVideo + ", source: " + video.source);
        // Copies the fields instead of keeping video, so later changes to that object don't carry
        // over. iceRestart is only logged, and force then brings every video track in line.
        videoParams.sendVideo = video.sendVideo;
        videoParams.source = video.source;
        updateLocalVideo(true);
    }

    public PeerConnectionClient(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
        // Registers this client so the on* methods below receive the connection's events.
        peerConnection.observer = this;
    }

    public void onTrack(com.voximplant.webrtc.RtpTransceiver transceiver) {
        // Only queues the work; the handler runs later on the executor thread.
        executor.execute(new DispatchRunnable(19, this, transceiver));
    }

    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
        executor.execute(new DispatchRunnable(20, this, state));
    }

    public void onIceCandidate(com.voximplant.webrtc.IceCandidate candidate) {
        executor.execute(new DispatchRunnable(21, this, candidate));
    }

    public void onSignalingChange(PeerConnection.SignalingState state) {
        executor.execute(new DispatchRunnable(22, this, state));
    }

    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        executor.execute(new DispatchRunnable(23, this, state));
    }

    public void onIceCandidatesRemoved(com.voximplant.webrtc.IceCandidate[] candidates) {
        executor.execute(new DispatchRunnable(24, this, candidates));
    }

    /** Sets the far end's description; the callback hears the outcome. */
    public void applyDescription(SessionDescription description, SetResultCallback callback) {
        // remoteDescription is assigned only after the connection confirms the set, so a failed
        // set keeps the previous one.
        peerConnection.setRemoteDescription(observer(() -> remoteDescription = description, callback), description);
    }

    /** Sets this side's description; the callback hears the outcome. */
    public void setLocalDescription(SessionDescription description, SetResultCallback callback) {
        // Same rule: localDescription changes only on a confirmed set.
        peerConnection.setLocalDescription(observer(() -> localDescription = description, callback), description);
    }

    /** An observer of a set description: on success it records it, then tells the callback. */
    private static SdpObserver observer(Runnable record, SetResultCallback callback) {
        // These observers serve set calls only, so the create callbacks are left empty.
        return new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
            }

            @Override
            public void onSetSuccess() {
                // Recorded before notifying, so the callback already sees the new description.
                record.run();
                callback.onSetSuccess();
            }

            @Override
            public void onCreateFailure(String error) {
            }

            @Override
            public void onSetFailure(String error) {
                callback.onSetFailure(error);
            }
        };
    }

    /**
     * Creates the answer to the far end's offer; the callback gets it. `vims` (the far end is the
     * platform's media server) and the media options shape the answer in the native library only.
     */
    public void createAnswer(CreateResultCallback callback, boolean vims, CallMediaOptions options) {
        // Forwards only the create outcome and does not set the answer, so the caller must pass it
        // to setLocalDescription.
        peerConnection.createAnswer(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                callback.onCreateSuccess(sdp);
            }

            @Override
            public void onSetSuccess() {
            }

            @Override
            public void onCreateFailure(String error) {
                callback.onCreateFailure(error);
            }

            @Override
            public void onSetFailure(String error) {
            }
        });
    }

    /** Preferred video codec and how remote descriptions are applied. */
    public final ClientSettings settings = new ClientSettings();
    /** The conference server's SDP plan ("server_plan_b"), or null. */
    public String sdpPlan;
    public boolean planB;
    /** The remote tracks by mid; cleared at a new remote description unless keepTrackMap. */
    public final java.util.HashMap trackMap = new java.util.HashMap();
    public boolean keepTrackMap;
    /** Set when the sending transceiver's mid is to be dropped at the next remote description. */
    public boolean resetMidPending;
    /** Non-null while a dead-transceiver check is pending. */
    public Object deadTransceiverCheck;
    public boolean removeDeadTransceivers;
    public Boolean useLastTransceiver = Boolean.FALSE;
    /** Remote candidates that came before the remote description; drained once it is set. */
    public final java.util.concurrent.CopyOnWriteArrayList<com.voximplant.webrtc.IceCandidate> queuedCandidates = new java.util.concurrent.CopyOnWriteArrayList<>();
    public boolean closed;

    public String logPrefix() {
        return getLogPrefix();
    }

    /** Remote tracks are mapped the plan-B way (by stream, not by mid). */
    public void applyPlanB() {
        planB = true;
    }

    public void close() {
        // shutdown lets queued tasks finish but rejects new ones, so observer events after this
        // throw RejectedExecutionException from execute.
        closed = true;
        executor.shutdown();
        // The call's ICE ends with it: its watchdog does not fire.
        if (session != null && session.iceTimeoutTask != null) {
            session.iceTimeoutTask.cancel(false);
        }
    }

    /** The ICE servers of the last ICE restart. */
    public java.util.List iceServers;

    /** Takes the call's connection settings (CallActionTask 2): its ICE servers, and whether remote video is taken. */
    public void configure(PeerConnection.RTCConfiguration configuration, CallMediaOptions options) {
        Logger.info(getLogPrefix() + "configure: receive video: " + options.receiveVideo);
        // Keeps the configuration's list reference; fetchAction replaces it later.
        iceServers = configuration.iceServers;
        // receiveVideo is the only field taken from options.
        settings.videoReceiveEnabled = options.receiveVideo;
    }

    /** Sets the far end's description after an ICE restart. */
    public void setRemote(SessionDescription description, SetResultCallback callback) {
        // Same path as applyDescription, so remoteDescription is recorded on success.
        applyDescription(description, callback);
    }

    /** Restarts ICE with servers; the callback hears that the new offer is under way. */
    public void fetchAction(IceServerCallback callback, java.util.List servers, boolean iceRestart) {
        iceServers = servers;
        // Passes videoParams itself, so renegotiate copies its fields onto themselves and only
        // reapplies them to every video track. No offer is made here; the callback fires as soon
        // as this returns.
        renegotiate(iceRestart, videoParams);
        callback.onComplete();
    }

    /** Before negotiating: the local tracks take the call's video state. */
    public void prepareLocalMedia() {
        // force is true, so video tracks that are not yet active also follow the video state.
        updateLocalVideo(true);
    }

    /** The local tracks join the connection (they become active). */
    public void addLocalTracks() {
        for (LocalTrack local : localTracks) {
            // Every track becomes active, including ones that already were, and the local stream
            // is marked active too.
            local.active = true;
        }
        streamInfo.active = true;
    }

    /** Creates this side's offer; the callback hears it. */
    public void createOffer(CreateResultCallback callback, Object constraints, boolean iceRestart) {
        // constraints and iceRestart don't reach the native call, and this observer forwards only
        // the created offer without setting it.
        peerConnection.createOffer(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                callback.onCreateSuccess(sdp);
            }

            @Override
            public void onSetSuccess() {
            }

            @Override
            public void onCreateFailure(String error) {
                callback.onCreateFailure(error);
            }

            @Override
            public void onSetFailure(String error) {
            }
        });
    }

    /** Conference messages sent on the connection, in order. */
    public final java.util.ArrayList<Object> conferenceMessages = new java.util.ArrayList<>();

    /**
     * The peer-connection observer's side (DispatchRunnable 18-24): the call it serves (none for
     * the connection made before a call, call id "__default"), where its candidates go without a
     * call, the remote track ids taken, and remote video parked while video receive is off.
     */
    public CallSession session;
    public String callId = "__default";
    public SignalingSender signaling;
    public final java.util.HashMap<String, VideoTrackKey> pendingVideoStreams = new java.util.HashMap<>();
    public final java.util.ArrayList<String> videoTrackIds = new java.util.ArrayList<>();
    public final java.util.ArrayList<String> audioTrackIds = new java.util.ArrayList<>();
    public MediaFactory mediaFactory = new MediaFactory(com.voximplant.webrtc.EglBase.create());
    public PeerConnection.SignalingState signalingState = PeerConnection.SignalingState.STABLE;
    /** The descriptions last set on the connection. */
    public SessionDescription localDescription;
    public SessionDescription remoteDescription;
    /** The local media stream; active once the local tracks joined the connection. */
    public final StreamInfo streamInfo = new StreamInfo();

    /** Makes a new offer and sets it as this side's description. */
    public void createOffer() {
        // Chains offer creation into setLocalDescription, so on success localDescription holds the
        // offer. A failure at either step is only logged, and nothing is sent to the far end here.
        createOffer(new CreateResultCallback() {
            @Override
            public void onCreateSuccess(SessionDescription description) {
                setLocalDescription(description, new SetResultCallback() {
                    @Override
                    public void onSetSuccess() {
                    }

                    @Override
                    public void onSetFailure(String error) {
                        Logger.error(getLogPrefix() + "createOffer: setLocalDescription failed: " + error);
                    }
                });
            }

            @Override
            public void onCreateFailure(String error) {
                Logger.error(getLogPrefix() + "createOffer failed: " + error);
            }
        }, null, false);
    }

    /** Puts the local tracks back on the connection with the call's video state (force: every video track). */
    public void reconnectMedia(boolean force) {
        Logger.info(getLogPrefix() + "reconnectMedia");
        // Added first so the tracks are active before updateLocalVideo, which changes only active
        // tracks when force is false.
        addLocalTracks();
        updateLocalVideo(force);
    }

    /** Sends a conference message; callback is the wrapper that answers it. */
    public void sendConferenceMessage(Object message, Object callback) {
        // Appends in call order; callback is not stored here.
        conferenceMessages.add(message);
    }
}
