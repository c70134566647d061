/*
 * Holds two running frame counts, decoded and dropped, as plain fields.
 */
package unnamed;

/** A decoder's counters; writers update them under this object's lock. */
public final class DecoderStats {
    public int decodedFrames;
    public int droppedFrames;
}
