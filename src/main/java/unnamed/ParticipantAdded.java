/*
 * Event carrying the call and the endpoint that joined it, both fixed at construction.
 */
package unnamed;

/** A participant joined the call. */
public class ParticipantAdded extends ChannelEvent {
    public final CallSession call;
    public final ParticipantKey endpoint;

    public ParticipantAdded(CallSession call, ParticipantKey endpoint) {
        this.call = call;
        this.endpoint = endpoint;
    }
}
