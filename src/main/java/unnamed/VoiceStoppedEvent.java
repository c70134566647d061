/*
 * An immutable ChannelEvent holding only the endpoint that stopped speaking.
 */
package unnamed;

/** The endpoint stopped speaking. */
public class VoiceStoppedEvent extends ChannelEvent {
    public final ParticipantKey endpoint;

    public VoiceStoppedEvent(ParticipantKey endpoint) {
        this.endpoint = endpoint;
    }
}
