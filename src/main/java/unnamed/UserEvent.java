/*
 * Fills the inherited BaseEvent fields action, initiator and eventType in its constructor and adds
 * the user as an untyped object.
 */
package unnamed;

/** A user got or edited: the answer to getUser and editUser, and the onEditUser listener event. */
public class UserEvent extends BaseEvent {
    public final Object user;

    public UserEvent(RequestType action, Long initiator, int eventType, Object user) {
        this.action = action;
        this.initiator = initiator;
        this.eventType = eventType;
        this.user = user;
    }
}
