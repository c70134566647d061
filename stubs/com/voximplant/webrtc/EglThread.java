// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): the EGL render thread and its release check.
package com.voximplant.webrtc;

public class EglThread {
    /** Asked before the shared EGL thread is released; true lets it go. */
    public interface ReleaseMonitor {
        boolean onRelease(EglThread eglThread);
    }

    /** The default release check: always lets the thread go. */
    public static boolean b(EglThread eglThread) {
        return true;
    }
}
