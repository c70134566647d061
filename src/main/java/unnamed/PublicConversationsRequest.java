/*
 * An event that adds a raw list of uuids; the constructor fills only the BaseEvent fields, so
 * uuids stays null until set.
 */
package unnamed;

import java.util.ArrayList;

/** The uuids of the public conversations. */
public class PublicConversationsRequest extends BaseEvent {
    public ArrayList uuids;

    public PublicConversationsRequest(RequestType action, Long initiator, int eventType) {
        this.action = action;
        this.initiator = initiator;
        this.eventType = eventType;
    }
}
