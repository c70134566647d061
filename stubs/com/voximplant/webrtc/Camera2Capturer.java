// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

/** A camera capturer that records its state and captures nothing. */
public class Camera2Capturer implements CameraVideoCapturer {
    public final String deviceName;
    public boolean capturing;
    public boolean disposed;

    public Camera2Capturer(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver observer) {
    }

    /**
     * Only sets the flag: no camera opens and no frames reach the observer, unlike WebRTC's
     * capturer.
     */
    @Override
    public void startCapture(int width, int height, int framerate) {
        capturing = true;
    }

    @Override
    public void stopCapture() {
        capturing = false;
    }

    @Override
    public void dispose() {
        disposed = true;
    }
}
