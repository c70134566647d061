// Stand-in for Media3's ExoPlayerImpl: its analytics collector and playback state.
package unnamed;

public class PlayerEngine implements PlayerApi {
    public PlaybackAnalytics analytics = new PlaybackAnalytics();
    public int playbackState = 1;

    public Object state() {
        return playbackState;
    }
}
