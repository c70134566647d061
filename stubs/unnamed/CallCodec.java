package unnamed;

import java.nio.ByteBuffer;

/** Stand-in for the Flutter embedding's method codec. */
public interface CallCodec {
    ByteBuffer encodeCall(MethodCall call);

    MethodCall decodeCall(ByteBuffer message);

    ByteBuffer encodeSuccess(Object result);

    ByteBuffer encodeError(String code, String message, Object details);

    /** The result of a reply envelope; an error envelope throws FlutterException. */
    Object decodeEnvelope(ByteBuffer envelope);
}
