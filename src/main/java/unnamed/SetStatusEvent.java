/*
 * A BaseEvent for a status change. The constructor fills the inherited action, initiator and
 * eventType; online stays false until something sets it.
 */
package unnamed;

/** A user's status set (the answer to setStatus and the onSetStatus listener event). */
public class SetStatusEvent extends BaseEvent {
    public boolean online;

    public SetStatusEvent(RequestType action, Long initiator, int eventType) {
        this.action = action;
        this.initiator = initiator;
        this.eventType = eventType;
    }
}
