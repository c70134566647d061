/*
 * Parses the bytes data[offset, offset + length) into one ParsedFrame.
 */
package unnamed;

/** Parses one encoded frame. */
public interface FrameParser {
    ParsedFrame parse(byte[] data, int offset, int length);

    /** Clears state kept between frames. */
    void reset();
}
