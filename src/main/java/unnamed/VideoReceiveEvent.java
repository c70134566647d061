package unnamed;

/** No video is received on a remote stream. */
public class VideoReceiveEvent {
    public final DegradationLevel level;
    public final RemoteVideoStream stream;
    public final Endpoint endpoint;

    public VideoReceiveEvent(DegradationLevel level, RemoteVideoStream stream, Endpoint endpoint) {
        this.level = level;
        this.stream = stream;
        this.endpoint = endpoint;
    }
}
