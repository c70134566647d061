/*
 * Holds one incoming chat event as three plain fields with accessors: type names the event, id
 * links it to a request, and payload carries its JSON object, which ConversationManager's parse
 * methods read through payload().object.
 */
package unnamed;

/**
 * A chat event from the gateway, {"event", "service": "chat", "request_uuid", "payload"}: the
 * event type ("onCreateConversation" ...), the id of the request it answers (none for events
 * that answer no request of this client) and the payload. DispatchRunnable 11 routes it.
 */
public class ConversationEnvelope extends PayloadMessage {
    public String event;
    public String request_uuid;
    public BatchPayload payload;

    public String type() {
        return event;
    }

    public String id() {
        return request_uuid;
    }

    public BatchPayload payload() {
        return payload;
    }
}
