/*
 * An immutable conversation event: the base action, initiator and event type, plus the
 * conversation object, its sequence number and its timestamp, all set once in the constructor.
 */
package unnamed;

/** A conversation created, edited, got, joined, left or removed, or its participants changed. */
public class ConversationEvent extends BaseEvent {
    public final Object conversation;
    public final long seq;
    public final long timestamp;

    public ConversationEvent(RequestType action, Long initiator, int eventType, Object conversation, long seq, long timestamp) {
        this.action = action;
        this.initiator = initiator;
        this.eventType = eventType;
        this.conversation = conversation;
        this.seq = seq;
        this.timestamp = timestamp;
    }
}
