/*
 * Fields shared by every messaging event: the request type, the user who caused it and the numeric
 * event kind.
 */
package unnamed;

/** Base of the messaging module's events; each routed event class carries its own fields. */
public abstract class Event {
    public RequestType action;
    /** The id of the user whose request caused the event. */
    public Long initiator;
    /** The kind of incoming event (3 create conversation, 15 send message, 14 retransmit ...). */
    public int eventType;
}
