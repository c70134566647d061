/*
 * Gathers what is needed to find and draw one remote video stream. Only streamId and the sinks
 * list are final; id, type, mid, eglBase and track are plain fields that are filled in as the
 * stream joins and its track arrives. sinks is a CopyOnWriteArrayList, so it can be iterated while
 * other threads add or remove renderers.
 */
package unnamed;

/** A remote video stream of an endpoint: its id, the server's stream id and its type. */
public class VideoTrackKey {
    /** The track id; set when a remote track arrives. */
    public String id;
    public final String streamId;
    /** Set when the stream joins its endpoint (a sharing mid makes it SCREEN_SHARING). */
    public VideoStreamType type;
    /** The media line the stream came on, and the EGL context it is drawn with. */
    public String mid;
    public com.voximplant.webrtc.EglBase eglBase;
    public com.voximplant.webrtc.VideoTrack track;
    /** The renderers of the stream; attached to the track once it is set. */
    public final java.util.concurrent.CopyOnWriteArrayList<com.voximplant.webrtc.VideoSink> sinks = new java.util.concurrent.CopyOnWriteArrayList<>();

    public VideoTrackKey(String id, String streamId, VideoStreamType type) {
        this.id = id;
        this.streamId = streamId;
        this.type = type;
    }

    /** A remote stream that came on media line mid; the server names it by its mid. */
    public VideoTrackKey(com.voximplant.webrtc.EglBase eglBase, String mid) {
        // id stays null and type starts as VIDEO until later events set them.
        this(null, mid, VideoStreamType.VIDEO);
        this.eglBase = eglBase;
        this.mid = mid;
    }
}
