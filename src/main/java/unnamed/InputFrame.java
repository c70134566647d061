/*
 * A frame decoder input buffer that adds a per-frame time offset in microseconds.
 */
package unnamed;

/** Input of a frame decoder; offsetUs is Long.MAX_VALUE when the frame time is used. */
public final class InputFrame extends DecoderInputBuffer {
    public long offsetUs;

    public InputFrame(int replacementMode) {
        super(replacementMode);
    }
}
