/*
 * A data holder for a chat event's fields. Boxed types let any field stay null when the event does
 * not carry it.
 */
package unnamed;

/**
 * A chat event's payload: the request that caused it (on_incoming_event, e.g. "createConversation"),
 * who made it, its place in the event sequence and its object (the conversation, message, user ...).
 * onRetransmitEvents adds count and from_seq/to_seq, onError code and description.
 */
public class BatchPayload {
    public String on_incoming_event;
    public Long initiator;
    public Long seq;
    public Long timestamp;
    public JsonValueNode object;
    public Integer count;
    public Long from_seq;
    public Long to_seq;
    public Integer code;
    public String description;
}
