/*
 * Event carrying a user list plus the base action, initiator and event type, all set in the
 * constructor. The list is kept as given, not copied.
 */
package unnamed;

import java.util.ArrayList;

/** The users subscribed to, unsubscribed from, or the current subscription list. */
public class SubscriptionEvent extends BaseEvent {
    public final ArrayList users;

    public SubscriptionEvent(RequestType action, Long initiator, int eventType, ArrayList users) {
        this.action = action;
        this.initiator = initiator;
        this.eventType = eventType;
        this.users = users;
    }
}
