// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

public class RtpTransceiver {
    public enum RtpTransceiverDirection {
        SEND_RECV,
        SEND_ONLY,
        RECV_ONLY,
        INACTIVE,
        STOPPED
    }

    private final MediaStreamTrack.MediaType mediaType;
    private final RtpTransceiverDirection direction;
    private final RtpTransceiverDirection currentDirection;
    private boolean stopped;
    /** The media line id; set by a test to name the transceiver. */
    public String mid;

    public RtpTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiverDirection direction, RtpTransceiverDirection currentDirection) {
        this.mediaType = mediaType;
        this.direction = direction;
        this.currentDirection = currentDirection;
    }

    public MediaStreamTrack.MediaType getMediaType() {
        return mediaType;
    }

    public RtpTransceiverDirection getDirection() {
        return direction;
    }

    public RtpTransceiverDirection getCurrentDirection() {
        return currentDirection;
    }

    /** The receiving side; set by a test to give the transceiver a remote track. */
    public RtpReceiver receiver;

    public RtpReceiver getReceiver() {
        return receiver;
    }

    public String getMid() {
        return mid;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        // Only sets the flag that isStopped reads; unlike WebRTC, it stops no sending or
        // receiving.
        stopped = true;
    }
}
