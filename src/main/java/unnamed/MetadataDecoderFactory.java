/*
 * Chooses a metadata decoder per track format: callers check supports, then call createDecoder.
 * DEFAULT accepts only the ICY MIME type and returns a new IcyDecoder each time.
 */
package unnamed;

public interface MetadataDecoderFactory {
    /** Decodes ICY stream metadata ("application/x-icy"). */
    MetadataDecoderFactory DEFAULT = new MetadataDecoderFactory() {
        @Override
        public boolean supports(TrackFormat format) {
            // The constant is the receiver of equals, so a format with a null mimeType is simply
            // unsupported.
            return "application/x-icy".equals(format.mimeType);
        }

        @Override
        public MetadataDecoder createDecoder(TrackFormat format) {
            return new IcyDecoder();
        }
    };

    boolean supports(TrackFormat format);

    MetadataDecoder createDecoder(TrackFormat format);
}
