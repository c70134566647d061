/*
 * A mutable builder that starts with an existing metadata's title.
 */
package unnamed;

public final class MediaMetadataBuilder {
    public CharSequence title;

    public MediaMetadataBuilder(MediaMetadata from) {
        this.title = from.title;
    }
}
