/*
 * An append-only list of received messages; record locks the store while it appends, and
 * duplicates are kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Keeps every push message received. */
public class MessageStore {
    public final List<IncomingMessage> messages = new ArrayList<>();

    public synchronized void record(IncomingMessage message) {
        messages.add(message);
    }
}
