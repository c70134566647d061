/*
 * Checks a request to start or stop sending video from the camera or the screen on a call, then
 * applies it. It applies the change either by turning local tracks on or off in place or by
 * starting a reinvite. A non-zero action type only re-posts the task as type 0 on the peer
 * connection's scheduler, so the real work runs there. Type 0 reads the requested source and flag
 * from the owning action and rejects the request with a numeric reason code when the call is on
 * hold or reconnecting, when the state is unchanged, or when camera permission is missing.
 * Otherwise it updates the session's shared video flags and ends in owner.complete or in a
 * renegotiation.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Process;

import com.voximplant.webrtc.MediaStreamTrack;
import com.voximplant.webrtc.PeerConnection;
import com.voximplant.webrtc.RtpTransceiver;
import com.voximplant.webrtc.ScreenCapturerAndroid;
import com.voximplant.webrtc.SessionDescription;

import java.util.Iterator;

/**
 * Action type 0 applies the send-video change. Any other value schedules type 0 on the peer
 * connection's thread.
 */
public final class SendVideoTask implements Runnable {

    public final int actionType;
    /**
     * Supplies the requested source and send flag and receives the fail or complete outcome; its
     * call gives the session, client and flags used in case 0.
     */
    public final SendVideoAction owner;


    public SendVideoTask(SendVideoAction owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int actionType = this.actionType;
        SendVideoAction owner = this.owner;
        switch (actionType) {
            default:
                // A new task with type 0 is posted rather than this one, so the re-posted run does
                // the work instead of scheduling itself again.
                owner.call.peerConnection.schedule(new SendVideoTask(owner, 0), null, false);
                return;
            case 0:
                // Source 1 is the one that needs camera permission and source 2 the one that gets
                // a screen capturer, as the branches below show.
                int videoSource = owner.videoSource;
                boolean send = owner.send;
                CallSession session = owner.call;
                PeerConnectionClient peerConnectionWrapper = session.peerConnection;
                CallEnvironment application = session.environment;
                VideoFlags videoState = session.videoState;
                // The rejection checks run in a fixed order (hold 5, reconnecting 8, no change 1,
                // permission 6), so a call that is both on hold and reconnecting reports 5.
                if (peerConnectionWrapper.onHold) {
                    // local hold: can not send video
                    StringBuilder s = new StringBuilder(session.logPrefix()).append(
                        "CallActionSendVideo: sendVideo: ").append(send).
                        append(" fail due to the call is on hold");
                    Logger.warning(s.toString());
                    owner.fail(5);
                    return;
                }
                if (session.state == 4) {
                    // call reconnection
                    StringBuilder s = new StringBuilder(session.logPrefix()).append(
                        "CallActionSendVideo: sendVideo: ").append(send).
                        append(" fail due to the call is reconnecting");
                    Logger.warning(s.toString());
                    owner.fail(8);
                    return;
                }
                // A no-op request fails before any state changes, e.g. source 1 with send true
                // while the flags already hold source 1 and sendVideo true.
                if (videoState.source == videoSource && videoState.sendVideo == send) {
                    // check video is already in this state
                    StringBuilder s = new StringBuilder(session.logPrefix()).append(
                            "CallActionSendVideo: ").append(videoSource == 1 ? "sendVideo" : "screen sharing")
                        .append(", send: ").append(send).append(" fail due to video is already in this state");
                    Logger.warning(s.toString());
                    owner.fail(1);
                    return;
                }
                // Permission is checked only when enabling the camera source 1.
                if (send && videoSource == 1 &&
                    application.context.checkPermission("android.permission.CAMERA",
                        Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    // check if permission granted
                    StringBuilder s = new StringBuilder(session.logPrefix());
                    s.append("CallActionSendVideo: sendVideo: fail due CAMERA permission is missing");
                    Logger.warning(s.toString());
                    owner.fail(6);
                    return;
                }

                // a=msid: flag check
                boolean msidCompatible = true;
                SdpUtils.getInstance();
                // A remote description must already be set on the session here, since its text is
                // read without a null check.
                SessionDescription remoteSdp = session.remoteDescription;
                // msidCompatible turns false only when the remote SDP has an msid line that
                // isMsidCompatible rejects.
                if (remoteSdp.description.contains("a=msid:")) {
                    SdpUtils.getInstance();
                    if (!SdpUtils.isMsidCompatible(session.remoteDescription)) {
                        msidCompatible = false;
                    }
                }
                boolean shouldRecreate;
                // By operator precedence this is (send && source 2) or current source 2, so
                // starting screen sharing or leaving it always forces a reinvite; e.g. switching
                // from screen (2) to camera (1) with send true gives true.
                if (send && videoSource == 2 || videoState.source == 2) {
                    shouldRecreate = true;
                } else {
                    shouldRecreate = false;
                }
                // All rejections happen above, so a rejected request leaves the shared flags
                // untouched; from here both the in-place path and the reinvite see the new values.
                videoState.sendVideo = send;
                videoState.source = videoSource;
                PeerConnection peerConnection = session.peerConnection.peerConnection;
                if (peerConnection != null) {
                    // an already sending video transceiver allows switching without reinvite
                    boolean sendingTransceiverFound = false;
                    // getDirection is the transceiver's preferred direction, not the negotiated
                    // one, so a transceiver set to send counts even before negotiation completes.
                    for (RtpTransceiver transceiver : peerConnection.getTransceivers()) {
                        if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                            && (transceiver.getDirection() == RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                            || transceiver.getDirection() == RtpTransceiver.RtpTransceiverDirection.SEND_RECV)) {
                            sendingTransceiverFound = true;
                            break;
                        }
                    }
                    // Switching in place needs all three conditions: a video transceiver already
                    // set to send, an msid-compatible remote SDP, and no screen-sharing change.
                    if (sendingTransceiverFound && msidCompatible && !shouldRecreate) {
                        StringBuilder s = new StringBuilder(session.logPrefix()).append(
                                "CallActionSendVideo: sendVideo: ").append(send)
                            .append(" without reinvite");
                        Logger.info(s.toString());
                        PeerConnectionClient client = session.peerConnection;
                        Logger.info(client.getLogPrefix() + "sendVideo enable: " + send);
                        // The client's flag is set together with the enabled state of each active
                        // local track; inactive entries and entries without a track are left as
                        // they are.
                        client.videoParams.sendVideo = send;
                        Iterator iterator = client.localTracks.iterator();
                        while (iterator.hasNext()) {
                            LocalTrack localTrack = (LocalVideoTrack) iterator.next();
                            if (localTrack.active) {
                                MediaStreamTrack track = localTrack.track;
                                if (track != null) {
                                    track.setEnabled(send);
                                }
                            }
                        }
                        owner.complete();
                        return;
                    }
                } else {
                    // With no peer connection the in-place path is skipped, and a stop request
                    // resets state below while a start request goes to the reinvite.
                    Logger.warning(peerConnectionWrapper.getLogPrefix() + "isVideoSendingEnabled: peer connection is invalid");
                }

                if (!send) {
                    PeerConnectionClient client = session.peerConnection;
                    boolean actuallySending = false;
                    // Without a peer connection no transceiver counts as sending.
                    for (RtpTransceiver transceiver : client.peerConnection == null
                            ? java.util.Collections.<RtpTransceiver>emptyList() : client.peerConnection.getTransceivers()) {
                        // This uses the negotiated currentDirection; by precedence SEND_RECV
                        // counts regardless of hold, while SEND_ONLY counts only when the client
                        // is not on hold.
                        if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                            && (transceiver.getCurrentDirection() == RtpTransceiver.RtpTransceiverDirection.SEND_RECV
                            || transceiver.getCurrentDirection() == RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                            && !client.onHold)) {
                            actuallySending = true;
                            break;
                        }
                    }
                    Logger.info(client.getLogPrefix() + "isVideoActuallySending: transceiver is found:"
                        + actuallySending + ", sendingTransceiverMid: " + client.sendingTransceiverMid
                        + ", hold: " + client.onHold + ", video parameter:" + client.videoParams.sendVideo);
                    // If nothing is really being sent, stopping needs no renegotiation, so the
                    // client's own flags are reset and the action completes at once.
                    if (!actuallySending) {
                        if (!send) {
                            PeerConnectionClient pc = session.peerConnection;
                            MapUtils.trace(pc, "resetVideoSendingState");
                            VideoFlags videoFlags = pc.videoParams;
                            videoFlags.sendVideo = false;
                            // Source 0 marks that the client has no active video source.
                            videoFlags.source = 0;
                            if (pc.localMediaStream != null) {
                                // Local video is refreshed only when a local stream exists.
                                pc.updateLocalVideo(true);
                            }
                            owner.complete();
                        }
                        return;
                    }
                }

                // Reached when starting video with no in-place option, or when stopping while a
                // video transceiver is still sending.
                StringBuilder s = new StringBuilder(session.logPrefix()).append(
                        "CallActionSendVideo: sendVideo: ").append(send)
                    .append(" with reinvite");
                Logger.info(s.toString());
                // The reinvite is prepared and marked as in progress before the session's pending
                // actions are cleared and renegotiation starts.
                owner.prepareReinvite();
                owner.reinviteInProgress = true;
                session.pendingActions.clear();


                // Screen capture gets a new capturer bound to the application context before
                // renegotiation; ProjectionStopCallback is passed as the capturer's projection
                // callback.
                if (videoSource == 2 && send) {
                    VoxScreenCapturer instance = VoxScreenCapturer.getInstance();
                    instance.context = application.context;
                    instance.capturer = new ScreenCapturerAndroid(
                        null,
                        new ProjectionStopCallback()
                    );
                }

                // renegotiate gets the already updated videoState, so the new negotiation uses the
                // requested source and flag.
                session.peerConnection.renegotiate(false, videoState);
        }
    }
}
