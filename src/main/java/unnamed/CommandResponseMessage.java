package unnamed;

/** A chat-service answer: {"event", "service": "chat", "request_uuid", "payload"}. */
public class CommandResponseMessage extends PayloadMessage {
    public String event;
    public String service;
    public String request_uuid;
    public Object payload;

    public String command() {
        return event;
    }
}
