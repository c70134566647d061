/*
 * command() returns the inherited event field, so the command name is the event string.
 */
package unnamed;

/** A chat-service answer: {"event", "service": "chat", "request_uuid", "payload"}. */
public class CommandResponseMessage extends ConversationEnvelope {
    public String service;

    public String command() {
        return event;
    }
}
