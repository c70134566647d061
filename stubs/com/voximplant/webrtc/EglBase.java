// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

public class EglBase {
    public interface Context {
    }

    /** A shared EGL context and display. */
    public static class EglConnection {
        public boolean released;

        public void release() {
            released = true;
        }
    }

    private final Context context = new Context() {
    };

    /**
     * Makes no EGL context, where WebRTC's creates one.
     */
    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
