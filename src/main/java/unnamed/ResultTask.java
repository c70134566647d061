package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * Answers one reply to getConversation(s) (kind 1) or getUser(s) (kind 0). A single request's call
 * gets the event; a list request's call gets, once its last reply is collected (ready, count 0),
 * a ConversationBatch of all of them. Replies to no pending request are dropped.
 */
public class ResultTask implements Runnable {
    public final ConversationManager manager;
    public final boolean ready;
    public final String requestId;
    public final RequestType request;
    public final Event event;
    public final int kind;

    public ResultTask(ConversationManager manager, boolean ready, String requestId, RequestType request, Event event, int kind) {
        this.manager = manager;
        this.ready = ready;
        this.requestId = requestId;
        this.request = request;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        MessagingCallback callback;
        if (request == RequestType.GET_CONVERSATION || request == RequestType.GET_USER) {
            callback = (MessagingCallback) manager.callbacks.remove(requestId);
            if (callback != null) {
                callback.onSuccess(event);
            }
            return;
        }
        if (!ready || !Integer.valueOf(0).equals(manager.attempts.get(requestId))) {
            return;
        }
        HashMap callbacks = kind == 0 ? manager.userCallbacks : manager.callbacks;
        callback = (MessagingCallback) callbacks.remove(requestId);
        manager.attempts.remove(requestId);
        ConversationBatch batch = new ConversationBatch(request, event.initiator, event.eventType);
        batch.events = (List) manager.pending.remove(requestId);
        if (callback != null) {
            callback.onSuccess(batch);
        }
    }
}
