// Stand-in for Media3's DefaultAnalyticsCollector: its listeners, media-period queue tracker and player.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlaybackAnalytics {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public TrackRequest tracker = new TrackRequest();
    public PlayerApi player;
}
