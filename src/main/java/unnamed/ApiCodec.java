/*
 * Encodes messages with the standard method codec after converting them to wire form. Standard
 * values pass through unchanged and other objects become their registry identifiers. Decoding
 * reads standard values back in little-endian order.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The webview plugin's message codec: standard values, and native objects as their instance ids. */
public final class ApiCodec extends PigeonCodec {
    public final InstanceRegistry instances;

    public ApiCodec(InstanceRegistry instances) {
        this.instances = instances;
    }

    public ByteBuffer encodeMessage(Object message) {
        StandardMethodCodec.Out out = new StandardMethodCodec.Out();
        StandardMethodCodec.writeValue(out, toWire(message));
        return out.buffer();
    }

    public Object decodeMessage(ByteBuffer message) {
        // order() changes the byte order of the caller's buffer itself. A null message decodes to
        // null.
        return message == null ? null : StandardMethodCodec.readValue(message.order(ByteOrder.LITTLE_ENDIAN));
    }

    Object toWire(Object value) {
        // Lists are rebuilt element by element, so [view, "a"] becomes [viewId, "a"], and the
        // input list is left unchanged.
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toWire(item));
            }
            return list;
        }
        // Maps and byte arrays pass through as they are, together with everything inside a map.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Map || value instanceof byte[]) {
            return value;
        }
        return instances.identifierOf(value);
    }
}
