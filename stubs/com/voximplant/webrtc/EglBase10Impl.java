// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

public class EglBase10Impl {
    public static class EglConnection {
        public boolean released;

        /** Releases the connection's EGL context and display. */
        public static void a(EglConnection connection) {
            connection.released = true;
        }
    }
}
