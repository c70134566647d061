/*
 * An immutable event record; the constructor fills the inherited action, initiator and event type,
 * then its own message, sequence and timestamp, each set once.
 */
package unnamed;

/** A message sent, edited or removed, with its place in the conversation's event sequence. */
public class MessageEvent extends BaseEvent {
    public final Object message;
    public final long seq;
    public final long timestamp;

    public MessageEvent(RequestType action, Long initiator, int eventType, Object message, long seq, long timestamp) {
        this.action = action;
        this.initiator = initiator;
        this.eventType = eventType;
        this.message = message;
        this.seq = seq;
        this.timestamp = timestamp;
    }
}
