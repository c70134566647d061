// Stand-in for the WebRTC library API (com.voximplant.webrtc, a native library): a renderer that writes frames to a file; here it only counts them.
package com.voximplant.webrtc;

import java.util.concurrent.CountDownLatch;

public class VideoFileRenderer {
    public int frameCount;
    public boolean released;

    /** Releases the renderer, then counts the latch down. */
    public static void a(VideoFileRenderer renderer, CountDownLatch latch) {
        renderer.released = true;
        latch.countDown();
    }

    /** Renders one frame. */
    public static void b(VideoFileRenderer renderer, VideoFrame frame) {
        renderer.frameCount++;
    }

    /** Writes one frame converted to the buffer. */
    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        renderer.frameCount++;
    }

    /** Releases the renderer on its thread (obfuscated `c`). */
    public static void c(VideoFileRenderer renderer) {
        renderer.released = true;
    }
}
