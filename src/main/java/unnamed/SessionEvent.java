/*
 * Carries an event type and session id, plus a description and a flags map that only the re-INVITE
 * constructor sets; the other constructor leaves them null. Gson skips null fields by default, so
 * plain events encode only the type and id.
 */
package unnamed;

/** A session-lifecycle event for the sessions log; SessionEvents.ENCODER turns it into JSON. */
public class SessionEvent {
    public final String eventType;
    public final String sessionId;

    public SessionEvent(String eventType, String sessionId) {
        this.eventType = eventType;
        this.sessionId = sessionId;
    }

    /** Calling-SDK role: a call's re-INVITE with the new local description and media flags. */
    public com.voximplant.webrtc.SessionDescription description;
    public java.util.Map<String, Object> flags;

    public SessionEvent(String callId, com.voximplant.webrtc.SessionDescription description, java.util.Map<String, Object> flags) {
        this("ReInvite", callId);
        this.description = description;
        this.flags = flags;
    }
}
