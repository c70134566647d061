// Stand-in for the Flutter embedding's BasicMessageChannel (a named channel of codec-encoded messages), as the webview plugin's pigeon code uses it.
package unnamed;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Ref;

public final class PigeonChannel {
    public final MessengerHandle host;
    public final String name;
    public final ApiCodec codec;
    public final HandlerQueue taskQueue;

    public PigeonChannel(MessengerHandle host, String name, ApiCodec codec, HandlerQueue taskQueue) {
        this.host = host;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    /** Sends message to Dart; reply gets Dart's decoded answer (null when nothing answered). */
    public void send(Object message, ReplyTarget reply) {
        host.messenger.send(name, codec.encodeMessage(message),
                reply == null ? null : answer -> reply.reply(codec.decodeMessage(answer)));
    }

    /** Hands the raw message held in message to handler, decoded with the channel's codec. */
    public static void deliver(ChannelHandler handler, PigeonChannel channel, Ref.ObjectRef<?> message, ReplyTarget reply) {
        handler.onMessage(channel.codec.decodeMessage((ByteBuffer) message.element), reply);
    }
}
