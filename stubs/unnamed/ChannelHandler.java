// Stand-in for the Flutter embedding's BasicMessageChannel.MessageHandler.
package unnamed;

public abstract class ChannelHandler {
    public abstract void onMessage(Object message, ReplyTarget reply);
}
