/*
 * Holds the listeners plus the reported and playlist metadata, both starting as EMPTY;
 * buildMediaMetadata returns mediaMetadata unchanged, so listeners see exactly what was last
 * reported.
 */
package unnamed;

/** The player's metadata: what streams reported (mediaMetadata) and what listeners see. */
public final class MetadataState {
    public final ListenerSet listeners = new ListenerSet();
    public MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
    public MediaMetadata playlistMetadata = MediaMetadata.EMPTY;

    /** The metadata listeners see, built from what the streams reported. */
    public MediaMetadata buildMediaMetadata() {
        return mediaMetadata;
    }
}
