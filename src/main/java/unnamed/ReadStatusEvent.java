/*
 * An event that adds a conversation id and a sequence number to the BaseEvent fields; all of them
 * are set once in the constructor, and the two added fields are final.
 */
package unnamed;

/** Typing in a conversation, or a conversation read up to seq (the answers to typing and markAsRead). */
public class ReadStatusEvent extends BaseEvent {
    public final String conversation;
    public final long seq;

    public ReadStatusEvent(RequestType action, Long initiator, int eventType, String conversation, long seq) {
        this.action = action;
        this.initiator = initiator;
        this.eventType = eventType;
        this.conversation = conversation;
        this.seq = seq;
    }
}
