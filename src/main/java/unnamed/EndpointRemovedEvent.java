/*
 * A channel event carrying the key of the endpoint that left.
 */
package unnamed;

/** The endpoint left the call. */
public class EndpointRemovedEvent extends ChannelEvent {
    public final ParticipantKey endpoint;

    public EndpointRemovedEvent(ParticipantKey endpoint) {
        this.endpoint = endpoint;
    }
}
