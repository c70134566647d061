/*
 * Runnable that passes a read-status event to the conversation manager, with an answer name chosen
 * by kind and the event converted to a map. The manager decides who receives it.
 */
package unnamed;

/** Answers typing (kind 0) or a conversation read (1): to the pending call, else to the listeners. */
public class StatusEventTask implements Runnable {
    private static final String[] NAMES = {"onTyping", "isRead"};

    public final ConversationManager manager;
    public final MessagingCallback callback;
    public final ReadStatusEvent event;
    public final int kind;

    public StatusEventTask(ConversationManager manager, MessagingCallback callback, ReadStatusEvent event, int kind) {
        this.manager = manager;
        this.callback = callback;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind indexes NAMES, so only 0 and 1 are valid. Any other kind throws
        // ArrayIndexOutOfBoundsException.
        manager.answer(callback, event, NAMES[kind], MessengerListener.notificationToMap(event));
    }
}
