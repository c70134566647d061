package unnamed;

/** A remote video stream of an endpoint: its id, the server's stream id and its type. */
public class VideoTrackKey {
    public final String id;
    public final String streamId;
    public final VideoStreamType type;

    public VideoTrackKey(String id, String streamId, VideoStreamType type) {
        this.id = id;
        this.streamId = streamId;
        this.type = type;
    }
}
