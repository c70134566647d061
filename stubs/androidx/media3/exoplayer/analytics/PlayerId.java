// Stand-in for Media3's player id (PlayerId): holds the media-metrics log session id.
package androidx.media3.exoplayer.analytics;

import unnamed.SessionIdHolder;

public class PlayerId {
    public SessionIdHolder idHolder = new SessionIdHolder();
}
