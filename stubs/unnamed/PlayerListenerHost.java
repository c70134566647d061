// Stand-in for Media3's ExoPlayerImpl listener side: the analytics collector it updates.
package unnamed;

public class PlayerListenerHost {
    public PlaybackAnalytics analytics = new PlaybackAnalytics();
}
