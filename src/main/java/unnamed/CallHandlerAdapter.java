/*
 * Bridges raw channel bytes to a MethodCallHandler: the channel's codec decodes the call, and the
 * MethodResult handed to the handler encodes whichever answer it gives into the reply.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Binary handler of a ChannelClient: decodes each incoming call, hands it to the method-call
 * handler and encodes its one answer as the reply envelope.
 */
public final class CallHandlerAdapter implements BinaryMessenger.BinaryMessageHandler {
    public final ChannelClient channel;
    public final MethodCallHandler handler;

    /**
     * The last two arguments are ignored.
     */
    public CallHandlerAdapter(ChannelClient channel, MethodCallHandler handler, boolean unused, int mask) {
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
        MethodCodec codec = channel.serializer;
        try {
            handler.onMethodCall(codec.decodeMethodCall(message), new MethodResult() {
                @Override
                public void success(Object result) {
                    reply.reply(codec.encodeSuccessEnvelope(result));
                }

                @Override
                public void error(String code, String errorMessage, Object details) {
                    reply.reply(codec.encodeErrorEnvelope(code, errorMessage, details));
                }

                @Override
                public void notImplemented() {
                    // A null reply is the Flutter convention for a method the handler does not
                    // implement.
                    reply.reply(null);
                }
            });
        } catch (RuntimeException e) {
            // A RuntimeException from decoding or from the handler becomes an error envelope with
            // code error and the exception's message.
            reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
        }
    }
}
