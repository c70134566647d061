// Stand-in for Media3's ExoPlayerImpl: its analytics collector and playback state.
package androidx.media3.exoplayer;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public class ExoPlayerImpl implements Player {
    public DefaultAnalyticsCollector analytics = new DefaultAnalyticsCollector();
    public int playbackState = 1;

    public Object state() {
        return playbackState;
    }
}
