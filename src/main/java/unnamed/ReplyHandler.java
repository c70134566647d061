/*
 * One reply class for several message kinds: reply takes raw bytes for a method call, while
 * onReply takes a pigeon list that is already decoded. kind is stored, but neither method branches
 * on it, so each caller must use the method that matches what owner and target hold.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Reply of a message sent to Dart, by kind. Kind 1: binary reply of a call sent on a
 * ChannelClient, decoded from the envelope into the call's result. Kind 0: the decoded reply of a
 * pigeon message sent on a ChannelSender, passed to the JavaObjectRegistry callback in owner.
 * Kind 9: the same for a ChannelCallback (a JavaObjectRegistry) in owner.
 */
public final class ReplyHandler implements BinaryMessenger.BinaryReply {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ReplyHandler(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    public ReplyHandler(int kind, Object owner) {
        this(kind, owner, null);
    }

    @Override
    public void reply(ByteBuffer reply) {
        // Here target must be a MethodResult and owner a ChannelClient, or these casts fail.
        MethodResult result = (MethodResult) target;
        // A null reply means no Dart handler took the call, so it is reported as not implemented.
        if (reply == null) {
            result.notImplemented();
            return;
        }
        try {
            // A FlutterException thrown while decoding is passed on with its code, message and
            // details.
            result.success(((ChannelClient) owner).serializer.decodeEnvelope(reply));
        } catch (FlutterException e) {
            result.error(e.code, e.getMessage(), e.details);
        }
    }

    /**
     * Kind 0: a pigeon reply is a list, one element for success or [code, message, details] for
     * an error; anything else means no Dart handler answered.
     */
    public void onReply(Object reply, String channelName) {
        JavaObjectRegistry callback = (JavaObjectRegistry) owner;
        // channelName is used only in this message.
        if (!(reply instanceof List)) {
            callback.onResult(new FlutterException("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", ""));
        } else if (((List) reply).size() > 1) {
            List error = (List) reply;
            // For example, ["x", "y", null] becomes an exception with code x and message y.
            callback.onResult(new FlutterException((String) error.get(0), (String) error.get(1), error.get(2)));
        } else {
            callback.onResult(null);
        }
    }
}
