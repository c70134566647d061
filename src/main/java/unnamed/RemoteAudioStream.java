package unnamed;

/** A remote participant's audio stream. */
public class RemoteAudioStream {
    public final String id;

    public RemoteAudioStream(String id) {
        this.id = id;
    }
}
