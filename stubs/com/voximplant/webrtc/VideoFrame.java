// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

public class VideoFrame {
    public interface I420Buffer {
        void release();
    }
}
