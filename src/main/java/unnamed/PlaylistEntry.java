/*
 * Identifies a variant playlist entry by its URI alone.
 */
package unnamed;

import android.net.Uri;

/** A variant playlist entry of the multivariant playlist. */
public class PlaylistEntry {
    public final Uri uri;

    public PlaylistEntry(Uri uri) {
        this.uri = uri;
    }
}
