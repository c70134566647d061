/*
 * A Runnable that delivers a server error: it takes the waiting callback out of one of the
 * manager's two maps by request id, then passes it to deliver with the error, possibly as null.
 */
package unnamed;

/**
 * Answers a server error: the pending user list request's call (hasUserRequest), else the pending
 * call in callbacks (hasConversationRequest), else the listeners.
 */
public class ErrorTask implements Runnable {
    public final ConversationManager manager;
    public final boolean hasUserRequest;
    public final String requestId;
    public final MessengerError error;
    public final boolean hasConversationRequest;

    public ErrorTask(ConversationManager manager, boolean hasUserRequest, String requestId, MessengerError error, boolean hasConversationRequest) {
        this.manager = manager;
        this.hasUserRequest = hasUserRequest;
        this.requestId = requestId;
        this.error = error;
        this.hasConversationRequest = hasConversationRequest;
    }

    @Override
    public void run() {
        // The callback is removed rather than just read, so each request is answered once; an id
        // missing from the map, or neither flag being set, leaves callback null.
        MessagingCallback callback = null;
        if (hasUserRequest) {
            callback = (MessagingCallback) manager.userCallbacks.remove(requestId);
        } else if (hasConversationRequest) {
            callback = (MessagingCallback) manager.callbacks.remove(requestId);
        }
        manager.deliver(error, callback);
    }
}
