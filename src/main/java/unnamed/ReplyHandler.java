package unnamed;

import java.nio.ByteBuffer;

/** Binary reply of a call sent on a ChannelClient: decodes the envelope into the call's result. */
public final class ReplyHandler implements ByteMessenger.BinaryReply {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ReplyHandler(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void reply(ByteBuffer reply) {
        MethodResult result = (MethodResult) target;
        if (reply == null) {
            result.notImplemented();
            return;
        }
        try {
            result.success(((ChannelClient) owner).serializer.decodeEnvelope(reply));
        } catch (FlutterException e) {
            result.error(e.code, e.getMessage(), e.details);
        }
    }
}
