/*
 * A listener event that calls the one PlayerListener method chosen by kind, passing its value.
 */
package unnamed;

/** A player event for PlayerListeners: kind 21 media metadata changed, 22 timed metadata. */
public final class PlayerEvent implements ListenerEvent {
    public final int kind;
    public final Object value;

    public PlayerEvent(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void invoke(Object listener) {
        PlayerListener playerListener = (PlayerListener) listener;
        // Any kind other than 21 is treated as timed metadata, so value must then be a Metadata or
        // the cast throws.
        if (kind == 21) {
            playerListener.onMediaMetadataChanged(((MetadataOutputOwner) value).state.playlistMetadata);
        } else {
            playerListener.onMetadata((Metadata) value);
        }
    }
}
