/*
 * Holds a playlist URI, a pending flag and a count of loads.
 */
package unnamed;

import android.net.Uri;

/** An HLS media playlist bundle: loads its playlist now, or reloads it; pending while a delayed load waits. */
public class MediaPlaylistBundle {
    public final Uri uri;
    public boolean pending;
    public int loads;

    public MediaPlaylistBundle(Uri uri) {
        this.uri = uri;
    }

    public void loadNow(Uri url) {
        loads++;
    }

    public void reload(boolean force) {
        // For example, with pending true, reload(false) does nothing, but reload(true) still loads
        // and adds to the count.
        if (force || !pending) {
            loadNow(uri);
        }
    }
}
