/*
 * A Runnable that reports a conversation create or edit through ConversationManager.answer; kind
 * picks the event name, and the event is turned into a map for the listeners.
 */
package unnamed;

/** Answers a conversation created (kind 0) or edited (1): to the pending call, else to the listeners. */
public class ConversationEventTask implements Runnable {
    /**
     * Indexed by kind, so only kinds 0 and 1 are valid; any other kind throws
     * ArrayIndexOutOfBoundsException in run.
     */
    private static final String[] NAMES = {"onCreateConversation", "onEditConversation"};

    public final ConversationManager manager;
    public final MessagingCallback callback;
    public final ConversationEvent event;
    public final int kind;

    public ConversationEventTask(ConversationManager manager, MessagingCallback callback, ConversationEvent event, int kind) {
        this.manager = manager;
        this.callback = callback;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The map is built even when a callback is waiting and the map goes unused.
        manager.answer(callback, event, NAMES[kind], MessengerListener.conversationToMap(event));
    }
}
