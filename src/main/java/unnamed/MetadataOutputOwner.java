/*
 * Holds the one MetadataState it was built with, fixed for its lifetime.
 */
package unnamed;

/** The player side that metadata is delivered to. */
public final class MetadataOutputOwner {
    public final MetadataState state;

    public MetadataOutputOwner(MetadataState state) {
        this.state = state;
    }
}
