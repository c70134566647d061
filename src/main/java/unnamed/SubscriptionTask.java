/*
 * Runnable that converts a subscription event to a map and gives it to the conversation manager,
 * together with an answer name chosen by kind. The manager does the routing.
 */
package unnamed;

/**
 * Answers a subscribe (kind 0), unsubscribe (1) or subscription list (2): to the pending call,
 * else to the listeners.
 */
public class SubscriptionTask implements Runnable {
    private static final String[] NAMES = {"onSubscribe", "onUnsubscribe", "onGetSubscriptionList"};

    public final ConversationManager manager;
    public final MessagingCallback callback;
    public final SubscriptionEvent event;
    public final int kind;

    public SubscriptionTask(ConversationManager manager, MessagingCallback callback, SubscriptionEvent event, int kind) {
        this.manager = manager;
        this.callback = callback;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind indexes NAMES, so it must be 0, 1 or 2. Anything else throws
        // ArrayIndexOutOfBoundsException.
        manager.answer(callback, event, NAMES[kind], MessengerListener.chatEventToMap(event));
    }
}
