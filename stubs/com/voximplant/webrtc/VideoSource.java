// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

public class VideoSource {
    public final boolean isScreencast;
    public boolean disposed;
    private final CapturerObserver observer = new CapturerObserver() {
    };

    public VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return observer;
    }

    public void dispose() {
        disposed = true;
    }

    public int frameCount;

    /** Delivers a captured frame to the source. */
    public static void b(VideoSource source, VideoFrame frame) {
        source.frameCount++;
    }
}
