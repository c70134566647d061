/*
 * An ICY metadata entry that fills only the media title, and only when the stream gave one, so a
 * null title leaves the builder's title as it was.
 */
package unnamed;

/** ICY stream metadata: the raw text and its title and URL, if given. */
public final class IcyInfo implements MetadataEntry {
    public final String rawMetadata;
    public final String title;
    public final String url;

    public IcyInfo(String rawMetadata, String title, String url) {
        this.rawMetadata = rawMetadata;
        this.title = title;
        this.url = url;
    }

    @Override
    public void populateMediaMetadata(MediaMetadataBuilder builder) {
        if (title != null) {
            builder.title = title;
        }
    }
}
