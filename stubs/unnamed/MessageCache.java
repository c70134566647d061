// Stand-in for the FlutterFire messaging plugin's message store: the messages with a notification, by message id.
package unnamed;

import java.util.LinkedHashMap;

public class MessageCache extends LinkedHashMap<String, MessagePayload> {
    public static MessageCache instance;

    public MessageCache(int capacity, boolean accessOrder) {
        super(capacity, 0.75f, accessOrder);
    }

    public void put(MessagePayload message) {
        put(message.messageId(), message);
    }
}
