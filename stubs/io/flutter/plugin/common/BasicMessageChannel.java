// Stand-in for the Flutter embedding's BasicMessageChannel (a named channel of codec-encoded messages), as the webview plugin's pigeon code uses it.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Ref;
import unnamed.ApiCodec;
import unnamed.ChannelHandler;
import unnamed.HandlerQueue;
import unnamed.MessengerHandle;
import unnamed.ReplyTarget;

public final class BasicMessageChannel {
    public final MessengerHandle host;
    public final String name;
    public final ApiCodec codec;
    public final HandlerQueue taskQueue;

    public BasicMessageChannel(MessengerHandle host, String name, ApiCodec codec, HandlerQueue taskQueue) {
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
    public static void deliver(ChannelHandler handler, BasicMessageChannel channel, Ref.ObjectRef<?> message, ReplyTarget reply) {
        handler.onMessage(channel.codec.decodeMessage((ByteBuffer) message.element), reply);
    }
}
