// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

public class PeerConnectionFactory {
    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        // Ignores source, unlike WebRTC, whose track carries the source's frames.
        return new VideoTrack(id);
    }
}
