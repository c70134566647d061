package unnamed;

/** A remote participant's video stream. */
public class RemoteVideoStream {
    public final String id;

    public RemoteVideoStream(String id) {
        this.id = id;
    }
}
