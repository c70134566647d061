/*
 * A channel event that carries how severe the loss is, which remote stream lost its audio and
 * which participant owns that stream.
 */
package unnamed;

/** No audio is received on a remote stream. */
public class AudioReceiveEvent extends ChannelEvent {
    public final DegradationLevel level;
    public final AudioStream stream;
    public final ParticipantKey endpoint;

    public AudioReceiveEvent(DegradationLevel level, AudioStream stream, ParticipantKey endpoint) {
        this.level = level;
        this.stream = stream;
        this.endpoint = endpoint;
    }
}
