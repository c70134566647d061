/*
 * Reads ahead through an in-memory byte array with one peek cursor. peekFully copies and
 * advancePeekPosition skips, both only after checking that enough bytes remain. resetPeekPosition
 * returns the cursor to 0.
 */
package unnamed;

import java.io.EOFException;

/** Media input read ahead ("peeked") from a position that can be reset; here over bytes. */
public class PeekableInput {
    public final byte[] data;
    public int peekPosition;

    public PeekableInput(byte[] data) {
        this.data = data;
    }

    /** Throws EOFException (unchecked here) when fewer bytes are left. */
    public void peekFully(byte[] target, int offset, int length) {
        checkAvailable(length);
        System.arraycopy(data, peekPosition, target, offset, length);
        peekPosition += length;
    }

    public void advancePeekPosition(int length) {
        checkAvailable(length);
        peekPosition += length;
    }

    public void resetPeekPosition() {
        peekPosition = 0;
    }

    private void checkAvailable(int length) {
        // Example with 10 bytes and the cursor at 8: length 2 passes, length 3 throws, and the
        // cursor stays at 8.
        if (peekPosition + length > data.length) {
            PeekableInput.<RuntimeException>rethrow(new EOFException());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        // Generics are erased, so the cast never runs and the checked EOFException escapes methods
        // that declare no IOException.
        throw (T) t;
    }
}
