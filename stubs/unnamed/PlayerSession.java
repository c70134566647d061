// Stand-in for Media3's player id (PlayerId): holds the media-metrics log session id.
package unnamed;

public class PlayerSession {
    public SessionIdHolder idHolder = new SessionIdHolder();
}
