// Stand-in for Media3's DefaultAnalyticsCollector: its listeners, media-period queue tracker and player.
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.TrackRequest;

public class DefaultAnalyticsCollector {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public TrackRequest tracker = new TrackRequest();
    public Player player;
}
