// Stand-in for the FlutterFire messaging plugin's foreground dispatcher: sends each message to the app as "Messaging#onMessage"; its listeners and waiting messages are MessageDispatcher's.
package unnamed;

public class MessagingDispatcher extends MessageDispatcher {
    static MessagingDispatcher instance;

    public final MainThreadExecutor executor = MainThreadExecutor.INSTANCE;
    /** The plugin's method channel; null until the plugin attaches. */
    public ChannelClient channel;

    public static synchronized MessagingDispatcher getInstance() {
        if (instance == null) {
            instance = new MessagingDispatcher();
        }
        return instance;
    }

    public void dispatch(MessagePayload message) {
        if (channel != null) {
            channel.publish("Messaging#onMessage", message.toMap(), null);
        }
    }
}
