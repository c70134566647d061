/*
 * An entry contract whose defaults report no wrapped format or bytes and add nothing to media
 * metadata; implementers override whatever they carry.
 */
package unnamed;

/** One entry of timed metadata. */
public interface MetadataEntry {
    /** The format of metadata wrapped in this entry, or null if it wraps none. */
    default TrackFormat getFormat() {
        return null;
    }

    default byte[] getWrappedMetadataBytes() {
        return null;
    }

    default void populateMediaMetadata(MediaMetadataBuilder builder) {
    }
}
