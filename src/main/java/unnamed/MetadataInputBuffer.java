/*
 * A decoder input buffer with a subsample time offset in microseconds; the replacement mode is
 * passed through to the superclass.
 */
package unnamed;

public final class MetadataInputBuffer extends DecoderInputBuffer {
    public long subsampleOffsetUs;

    public MetadataInputBuffer(int replacementMode) {
        super(replacementMode);
    }
}
