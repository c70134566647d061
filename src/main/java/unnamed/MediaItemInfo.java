/*
 * Holds a media Uri with its track format and a label in final fields; it has no behavior of its
 * own.
 */
package unnamed;

import android.net.Uri;

public final class MediaItemInfo {
    public final Uri uri;
    public final TrackFormat format;
    public final String label;

    public MediaItemInfo(Uri uri, TrackFormat format, String label) {
        this.uri = uri;
        this.format = format;
        this.label = label;
    }
}
