// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

public class AudioTrack extends MediaStreamTrack {
    public AudioTrack(String id) {
        super(id);
    }
}
