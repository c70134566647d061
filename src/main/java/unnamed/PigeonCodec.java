/*
 * Converts messages to and from ByteBuffers with StandardMethodCodec's value encoding; null passes
 * through as null in both directions.
 */
package unnamed;

import java.nio.ByteBuffer;

/** The webview plugin's pigeon message codec (Flutter's standard message encoding). */
public class PigeonCodec {
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        StandardMethodCodec.Out out = new StandardMethodCodec.Out();
        StandardMethodCodec.writeValue(out, message);
        return out.buffer();
    }

    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // The reader expects native byte order, so the order is set on the caller's buffer before
        // reading.
        message.order(java.nio.ByteOrder.nativeOrder());
        return StandardMethodCodec.readValue(message);
    }
}
