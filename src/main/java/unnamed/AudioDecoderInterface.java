/*
 * A decoder that can be moved to a new playback position, given in microseconds.
 */
package unnamed;

public interface AudioDecoderInterface {
    /** Moves the decoder to a new position. */
    void seek(long positionUs);
}
