// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private SessionDescription remoteDescription;
    private SessionDescription localDescription;

    /** The connection's transceivers; here the live list, so a test sets up the media lines. */
    public List<RtpTransceiver> getTransceivers() {
        return transceivers;
    }

    /** Keeps the far end's description and tells the observer at once; a missing one fails. */
    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        if (sdp == null || sdp.description == null) {
            observer.onSetFailure("SessionDescription is NULL.");
            return;
        }
        remoteDescription = sdp;
        observer.onSetSuccess();
    }

    /** Answers the far end's offer at once (here the answer repeats its lines); without one it fails. */
    public void createAnswer(SdpObserver observer) {
        if (remoteDescription == null) {
            observer.onCreateFailure("remote description is not set");
            return;
        }
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, remoteDescription.description));
    }

    /** Keeps this side's description and tells the observer at once; a missing one fails. */
    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        if (sdp == null || sdp.description == null) {
            observer.onSetFailure("SessionDescription is NULL.");
            return;
        }
        localDescription = sdp;
        observer.onSetSuccess();
    }
}
