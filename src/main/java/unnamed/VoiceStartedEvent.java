/*
 * An immutable ChannelEvent holding only the endpoint that began speaking.
 */
package unnamed;

/** The endpoint started speaking. */
public class VoiceStartedEvent extends ChannelEvent {
    public final ParticipantKey endpoint;

    public VoiceStartedEvent(ParticipantKey endpoint) {
        this.endpoint = endpoint;
    }
}
