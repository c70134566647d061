// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

/** Two cameras: "0" at the back, "1" at the front. */
public class Camera2Enumerator {
    public Camera2Enumerator(android.content.Context context) {
    }

    /**
     * A fixed list; WebRTC's asks the camera manager for the device's cameras.
     */
    public String[] getDeviceNames() {
        return new String[] {"0", "1"};
    }

    public boolean isFrontFacing(String deviceName) {
        return "1".equals(deviceName);
    }

    public CameraVideoCapturer createCapturer(String deviceName, Object eventsHandler) {
        return new Camera2Capturer(deviceName);
    }
}
