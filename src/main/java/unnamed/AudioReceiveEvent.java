package unnamed;

/** No audio is received on a remote stream. */
public class AudioReceiveEvent {
    public final DegradationLevel level;
    public final RemoteAudioStream stream;
    public final Endpoint endpoint;

    public AudioReceiveEvent(DegradationLevel level, RemoteAudioStream stream, Endpoint endpoint) {
        this.level = level;
        this.stream = stream;
        this.endpoint = endpoint;
    }
}
