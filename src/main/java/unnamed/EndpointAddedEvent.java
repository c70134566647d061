/*
 * A channel event posted when an endpoint joins, carrying that endpoint's key.
 */
package unnamed;

public class EndpointAddedEvent extends ChannelEvent {
    public final ParticipantKey endpoint;

    public EndpointAddedEvent(ParticipantKey endpoint) {
        this.endpoint = endpoint;
    }
}
