// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): only the members the app calls; no media, no drawing.
package com.voximplant.webrtc;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public interface FrameListener {
        void onFrame(Object frame);
    }

    public interface RenderListener {
        void onRender();
    }

    public final ArrayList<Object> listeners = new ArrayList<>();
    public boolean released;

    /** Adds a frame listener on the render thread, then counts the latch down. */
    public static void h(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        renderer.listeners.add(listener);
        latch.countDown();
    }

    /** Adds a render listener on the render thread, then counts the latch down. */
    public static void c(EglRenderer renderer, CountDownLatch latch, RenderListener listener) {
        renderer.listeners.add(listener);
        latch.countDown();
    }

    /** Releases the renderer on its thread, then counts the latch down. */
    public static void b(EglRenderer renderer, CountDownLatch latch) {
        renderer.released = true;
        latch.countDown();
    }

    /** Releases the EGL surface on the render thread, then runs the callback. */
    public static void g(EglRenderer renderer, Runnable callback) {
        renderer.released = true;
        callback.run();
    }

    /** Releases the renderer's EGL surface on its thread. */
    public static void e(EglRenderer renderer) {
        renderer.released = true;
    }
}
