// Stand-in for Media3's MediaMetricsListener: an analytics listener writing to a playback session.
package unnamed;

import android.content.Context;
import android.media.metrics.PlaybackSession;

public class MetricsListener {
    public final Context context;
    public final PlaybackSession playbackSession;

    public MetricsListener(Context context, PlaybackSession playbackSession) {
        this.context = context;
        this.playbackSession = playbackSession;
    }
}
