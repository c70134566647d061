package unnamed;

/**
 * A chat request. GatewayConnection sends it as {"event": action, "service": "chat",
 * "request_uuid", "payload"}; Kotlin callers set the same name as `event`.
 */
public class RequestBase extends ParamsBase {
    public String action;
    public String request_uuid;
    public Object payload;

    public String getEvent() {
        return action;
    }

    public void setEvent(String event) {
        this.action = event;
    }
}
