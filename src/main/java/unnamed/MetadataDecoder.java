/*
 * A decoder contract: one call per input buffer, returning the decoded entries or null.
 */
package unnamed;

public interface MetadataDecoder {
    /** Decodes the buffer's data; null when it holds no metadata. */
    Metadata decode(MetadataInputBuffer buffer);
}
