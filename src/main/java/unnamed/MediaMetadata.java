/*
 * Immutable metadata whose identity is the title alone: equals and hashCode both use only title
 * and both handle null.
 */
package unnamed;

import java.util.Objects;

/** Descriptive metadata of the playing media item. */
public final class MediaMetadata {
    /**
     * EMPTY has a null title, so any instance built with a null title equals it.
     */
    public static final MediaMetadata EMPTY = new MediaMetadata((CharSequence) null);
    public final CharSequence title;

    public MediaMetadata(MediaMetadataBuilder builder) {
        this(builder.title);
    }

    private MediaMetadata(CharSequence title) {
        this.title = title;
    }

    /**
     * The builder gets its own copy of the title reference, so it can change the title without
     * changing this instance.
     */
    public MediaMetadataBuilder toBuilder() {
        return new MediaMetadataBuilder(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MediaMetadata && Objects.equals(title, ((MediaMetadata) obj).title);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title);
    }
}
