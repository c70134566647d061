package unnamed;

import java.util.List;

/** A list of conversations answered at once (e.g. the public conversations), as their ids or maps. */
public class ConversationListEvent extends BaseEvent {
    public final List conversations;

    public ConversationListEvent(RequestType action, Long initiator, int eventType, List conversations) {
        this.action = action;
        this.initiator = initiator;
        this.eventType = eventType;
        this.conversations = conversations;
    }
}
