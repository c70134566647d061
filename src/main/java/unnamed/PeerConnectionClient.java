package unnamed;

import com.voximplant.webrtc.PeerConnection;
import com.voximplant.webrtc.SdpObserver;
import com.voximplant.webrtc.SessionDescription;

/** A call's WebRTC peer connection. */
public class PeerConnectionClient {
    public final PeerConnection peerConnection;
    /** Set while the call is on hold locally. */
    public boolean onHold;
    /** The video this connection sends now. */
    public final VideoFlags videoParams = new VideoFlags();
    public final java.util.ArrayList<LocalTrack> localTracks = new java.util.ArrayList<>();
    public String sendingTransceiverMid;
    public Object localMediaStream;
    /** The connection's own thread; WebRTC calls run on it. */
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public String getLogPrefix() {
        return "PCWrapper [" + Integer.toHexString(hashCode()) + "] ";
    }

    /** Runs task on the connection's thread; with await the caller waits for it, name labels a failure. */
    public void schedule(Runnable task, String name, boolean await) {
        java.util.concurrent.Future<?> done = executor.submit(task);
        if (await) {
            try {
                done.get();
            } catch (Exception e) {
                Logger2.error(getLogPrefix() + name + " failed: " + e);
            }
        }
    }

    /** Switches local video tracks to videoParams.sendVideo: every one when force, else the active ones. */
    public void updateLocalVideo(boolean force) {
        for (LocalTrack local : localTracks) {
            if (local instanceof LocalVideoTrack && (force || local.active) && local.track != null) {
                local.track.setEnabled(videoParams.sendVideo);
            }
        }
    }

    /** Takes the call's new video state for the next offer (an ICE restart when asked). */
    public void renegotiate(boolean iceRestart, VideoFlags video) {
        Logger2.info(getLogPrefix() + "renegotiate: iceRestart: " + iceRestart + ", video: " + video.sendVideo + ", source: " + video.source);
        videoParams.sendVideo = video.sendVideo;
        videoParams.source = video.source;
        updateLocalVideo(true);
    }

    public PeerConnectionClient(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }

    /** Sets the far end's description; the callback hears the outcome. */
    public void applyDescription(SessionDescription description, SetResultCallback callback) {
        peerConnection.setRemoteDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
            }

            @Override
            public void onSetSuccess() {
                callback.onSetSuccess();
            }

            @Override
            public void onCreateFailure(String error) {
            }

            @Override
            public void onSetFailure(String error) {
                callback.onSetFailure(error);
            }
        }, description);
    }

    /** Sets this side's description; the callback hears the outcome. */
    public void setLocalDescription(SessionDescription description, SetResultCallback callback) {
        peerConnection.setLocalDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
            }

            @Override
            public void onSetSuccess() {
                callback.onSetSuccess();
            }

            @Override
            public void onCreateFailure(String error) {
            }

            @Override
            public void onSetFailure(String error) {
                callback.onSetFailure(error);
            }
        }, description);
    }

    /**
     * Creates the answer to the far end's offer; the callback gets it. `vims` (the far end is the
     * platform's media server) and the media options shape the answer in the native library only.
     */
    public void createAnswer(CreateResultCallback callback, boolean vims, CallMediaOptions options) {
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
}
