/*
 * Holds one sample's bytes, grows its buffer on demand while keeping what is already written, and
 * is reset between samples with clear.
 */
package unnamed;

import java.nio.ByteBuffer;

/** A buffer of one encoded sample for a decoder: data, time and flags (4 = end of stream). */
public class DecoderInputBuffer {
    /** 1 heap data, 2 direct data. */
    public final int replacementMode;
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    public DecoderInputBuffer(int replacementMode) {
        this.replacementMode = replacementMode;
    }

    /** Makes room to write size more bytes, keeping what was written. */
    public void reserve(int size) {
        if (data != null && data.remaining() >= size) {
            return;
        }
        // The new size is the bytes written so far plus size: with capacity 10, position 8 and
        // reserve(5), only 2 bytes remain, so a 13-byte buffer is made.
        int capacity = (data == null ? 0 : data.position()) + size;
        // Any mode other than 2 gets a heap buffer.
        ByteBuffer grown = replacementMode == 2 ? ByteBuffer.allocateDirect(capacity) : ByteBuffer.allocate(capacity);
        if (data != null) {
            // flip limits the copy to the written bytes; after put, the new buffer's position is
            // back at 8, ready for the next write.
            data.flip();
            grown.put(data);
        }
        data = grown;
    }

    public void clear() {
        flags = 0;
        timeUs = 0;
        if (data != null) {
            // Resets position and limit but keeps the allocation for the next sample.
            data.clear();
        }
    }

    public void flip() {
        // data must already exist, so reserve must have run first.
        data.flip();
    }

    public boolean hasFlag(int flag) {
        // True only when every bit of flag is set; for example, flags 5 has flag 4 but not flag 2.
        return (flags & flag) == flag;
    }
}
