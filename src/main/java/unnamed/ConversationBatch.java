/*
 * An event carrying a retransmitted range of conversation events; the constructor sets only the
 * base fields, leaving events null and both seq values 0 until they are filled in.
 */
package unnamed;

import java.util.List;

/** The events retransmitted for one request, from fromSeq to toSeq. */
public class ConversationBatch extends BaseEvent {
    public List events;
    public long fromSeq;
    public long toSeq;

    public ConversationBatch(RequestType action, Long initiator, int eventType) {
        this.action = action;
        this.initiator = initiator;
        this.eventType = eventType;
    }
}
