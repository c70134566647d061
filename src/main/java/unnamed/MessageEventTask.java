/*
 * A Runnable that hands one message event to the manager's answer, with a listener method name
 * picked by kind and the event converted to a map.
 */
package unnamed;

/** Answers a message edited (kind 0), sent (1) or removed (2): to the pending call, else to the listeners. */
public class MessageEventTask implements Runnable {
    /**
     * Indexed by kind, so kind must be 0, 1 or 2, and the order edit, send, remove must match
     * those numbers.
     */
    private static final String[] NAMES = {"onEditMessage", "onSendMessage", "onRemoveMessage"};

    public final ConversationManager manager;
    public final MessagingCallback callback;
    public final MessageEvent event;
    public final int kind;

    public MessageEventTask(ConversationManager manager, MessagingCallback callback, MessageEvent event, int kind) {
        this.manager = manager;
        this.callback = callback;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The map is built before answer runs; for example, kind 1 passes "onSendMessage" with the
        // event's fields as a map.
        manager.answer(callback, event, NAMES[kind], MessengerListener.messageToMap(event));
    }
}
