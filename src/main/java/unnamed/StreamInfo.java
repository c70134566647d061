/*
 * Local stream used as a stats map key. The fields start false and 0, so a new instance is an
 * inactive audio stream.
 */
package unnamed;

/** The local media stream of a peer connection; active while its tracks are on the connection. */
public class StreamInfo implements TrackStatsKey {
    public boolean active;
    /** As a key of local stream stats: 1 video, 0 audio. */
    public int type;
}
