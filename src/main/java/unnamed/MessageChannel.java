/*
 * Wraps one ChannelClient in a final public field that is set once by the constructor.
 */
package unnamed;

/** A method channel that DispatchRunnable 13 sends "message" calls on. */
public class MessageChannel {
    public final ChannelClient channel;

    public MessageChannel(ChannelClient channel) {
        this.channel = channel;
    }
}
