/*
 * Sends messages on one named channel. send encodes the message with the codec, and when a reply
 * handler is given it decodes the reply bytes and passes them on with the channel name.
 */
package unnamed;

/** A Flutter basic message channel: sends encoded messages; the reply comes back decoded. */
public class ChannelSender {
    public final BinaryMessenger messenger;
    public final String name;
    public final PigeonCodec codec;
    public final HandlerQueue queue;

    public ChannelSender(BinaryMessenger messenger, String name, PigeonCodec codec, HandlerQueue queue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.queue = queue;
    }

    public void send(Object message, ReplyHandler reply) {
        // A null handler sends with no reply callback, so any answer is dropped.
        messenger.send(name, codec.encodeMessage(message), reply == null ? null : bytes -> reply.onReply(codec.decodeMessage(bytes), name));
    }
}
