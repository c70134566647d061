/*
 * Runs on the Timer thread but only hands the removal of conversation from typingTasks to the
 * manager's scheduler, so the map changes on that executor and not on the timer thread.
 */
package unnamed;

import java.util.TimerTask;

/** Ends a conversation's 10 s typing window, so the next typing call goes out again. */
public class TypingExpiryTask extends TimerTask {
    public final ConversationManager manager;
    public final String conversation;

    public TypingExpiryTask(ConversationManager manager, String conversation) {
        this.manager = manager;
        this.conversation = conversation;
    }

    @Override
    public void run() {
        manager.scheduler.execute(() -> manager.typingTasks.remove(conversation));
    }
}
