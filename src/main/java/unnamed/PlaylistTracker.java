/*
 * Maps each variant URL to its latest snapshot and bundle; a URL counts as valid exactly when a
 * snapshot is stored for it.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** Keeps the latest snapshot of each variant playlist. */
public class PlaylistTracker {
    public final Map<Uri, HlsPlaylistSnapshot> snapshots = new HashMap<>();
    /** The first playlist's start time; playlist times are measured from it. */
    public long initialStartTimeUs;
    public boolean live;
    /** The tracker holding the playlist bundles (this one). */
    public PlaylistTracker owner = this;
    /** The media playlist bundle of each variant URL. */
    public final Map<Uri, MediaPlaylistBundle> bundles = new HashMap<>();

    public boolean isSnapshotValid(Uri url) {
        return snapshots.containsKey(url);
    }

    /** The latest snapshot, or null; `primary` asks for the variant to be refreshed as primary. */
    public HlsPlaylistSnapshot playlistSnapshot(boolean primary, Uri url) {
        // A URL never stored gives null through HashMap.get.
        return snapshots.get(url);
    }
}
