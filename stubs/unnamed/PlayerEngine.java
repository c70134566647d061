// Stand-in for Media3's ExoPlayerImpl: its analytics collector and playback state.
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public class PlayerEngine implements Player {
    public DefaultAnalyticsCollector analytics = new DefaultAnalyticsCollector();
    public int playbackState = 1;

    public Object state() {
        return playbackState;
    }
}
