/*
 * Keeps returned direct buffers on a last-in, first-out stack for reuse.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/** Direct buffers kept for reuse. */
public final class DirectBufferPool {
    public static final ArrayDeque<ByteBuffer> free = new ArrayDeque<>();

    public static synchronized void release(ByteBuffer buffer) {
        // clear resets position and limit but not the bytes, so a reused buffer may still hold old
        // data.
        buffer.clear();
        free.push(buffer);
    }
}
