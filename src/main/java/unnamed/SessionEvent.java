package unnamed;

/** A session-lifecycle event for the sessions log; SessionEvents.ENCODER turns it into JSON. */
public class SessionEvent {
    public final String eventType;
    public final String sessionId;

    public SessionEvent(String eventType, String sessionId) {
        this.eventType = eventType;
        this.sessionId = sessionId;
    }
}
