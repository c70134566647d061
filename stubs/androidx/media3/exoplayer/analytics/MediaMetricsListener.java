// Stand-in for Media3's MediaMetricsListener: an analytics listener writing to a playback session.
package androidx.media3.exoplayer.analytics;

import android.content.Context;
import android.media.metrics.PlaybackSession;

public class MediaMetricsListener {
    public final Context context;
    public final PlaybackSession playbackSession;

    public MediaMetricsListener(Context context, PlaybackSession playbackSession) {
        this.context = context;
        this.playbackSession = playbackSession;
    }
}
