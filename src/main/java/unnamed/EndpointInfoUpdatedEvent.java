/*
 * A channel event carrying the key of the endpoint whose info changed.
 */
package unnamed;

/** Endpoint info (display name, user name, SIP URI) changed. */
public class EndpointInfoUpdatedEvent extends ChannelEvent {
    public final ParticipantKey endpoint;

    public EndpointInfoUpdatedEvent(ParticipantKey endpoint) {
        this.endpoint = endpoint;
    }
}
