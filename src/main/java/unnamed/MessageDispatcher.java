/*
 * Holds the listener list, the queue of pending messages and a message store; drop only logs the
 * message's data and the reason, and keeps nothing.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;

/** Delivers push messages to listeners, keeping up to 50 while there is none; dropped ones are logged. */
public class MessageDispatcher {
    public final Object listeners = new ArrayList<MessageListener>();
    public final Object waiting = new ArrayDeque<PendingMessage>();
    public final Object store = new MessageStore();

    public void drop(IncomingMessage message, String reason) {
        Logger.warning("Dropping message " + message.data + ": " + reason);
    }
}
