package unnamed;

import java.nio.ByteBuffer;

/** Flutter's standard message codec (the value encoding of DefaultCallCodec). */
public final class StandardCodec {
    public static final StandardCodec INSTANCE = new StandardCodec();

    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        DefaultCallCodec.Out out = new DefaultCallCodec.Out();
        DefaultCallCodec.writeValue(out, message);
        return out.buffer();
    }
}
