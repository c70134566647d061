/*
 * Wraps a stream and counts the bytes consumed, so callers can seek by absolute offset. Every read
 * adds its byte count to position. seek moves forward by skipping and moves back by resetting to
 * the mark set in the constructor.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/** A seekable view of a stream that supports mark and reset. */
public final class StreamSource extends InputStream {
    /** The underlying stream, marked at its start. */
    public final InputStream in;
    public long position;

    public StreamSource(InputStream in) {
        this.in = in;
        // Marks at once so that reset returns to byte 0. The wrapped stream must support mark, and
        // Integer.MAX_VALUE keeps the mark valid however far it is read.
        in.mark(Integer.MAX_VALUE);
    }

    /** Seeks to an absolute position: backwards through a reset to the start, then skips. */
    public void seek(long target) throws IOException {
        // Example: with position 100, seeking to 40 resets to 0 and then skips 40 bytes.
        if (position > target) {
            in.reset();
            position = 0;
        }
        while (position < target) {
            long skipped = in.skip(target - position);
            // A skip of zero makes no progress and is treated as end of stream, so the loop cannot
            // spin.
            if (skipped <= 0) {
                throw new EOFException();
            }
            position += skipped;
        }
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        // A -1 at end of stream leaves position unchanged.
        if (b >= 0) {
            position++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = in.read(buffer, offset, length);
        if (n > 0) {
            position += n;
        }
        return n;
    }
}
