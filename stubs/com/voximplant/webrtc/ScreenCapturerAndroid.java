// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements VideoCapturer {
    public final Intent permissionData;
    public final MediaProjection.Callback callback;
    public boolean capturing;

    public ScreenCapturerAndroid(Intent permissionData, MediaProjection.Callback callback) {
        this.permissionData = permissionData;
        this.callback = callback;
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver observer) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        // Only sets the flag; unlike WebRTC, it starts no media projection, delivers no frames and
        // ignores the size and rate.
        capturing = true;
    }

    @Override
    public void stopCapture() {
        capturing = false;
    }

    @Override
    public void dispose() {
    }

    /** Stops the capture on the capture thread (obfuscated `a`). */
    public static void a(ScreenCapturerAndroid capturer) {
        capturer.capturing = false;
    }
}
