/*
 * Every method has an empty default, so implementers override only the events they need.
 */
package unnamed;

/** Listens to player events. */
public interface PlayerListener {
    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    default void onMetadata(Metadata metadata) {
    }

    default void onPlayerError(PlaybackError error) {
    }

    default void onVideoSizeChanged(VideoDimensions dimensions) {
    }
}
