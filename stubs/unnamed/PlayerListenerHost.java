// Stand-in for Media3's ExoPlayerImpl listener side: the analytics collector it updates.
package unnamed;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public class PlayerListenerHost {
    public DefaultAnalyticsCollector analytics = new DefaultAnalyticsCollector();
}
