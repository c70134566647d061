/*
 * A kotlinx.serialization serializer for strings. It decodes with decodeString, encodes with
 * encodeString, and describes itself with one shared primitive STRING descriptor named
 * "kotlin.String". INSTANCE is the single shared instance.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class StringSerializer implements KSerializer {
    public static final StringSerializer INSTANCE = new StringSerializer();
    /**
     * A static descriptor, so every call to getDescriptor returns the same object.
     */
    public static final PrimitiveSerialDescriptor DESCRIPTOR =
            new PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING.INSTANCE);
    
    @Override
    public final Object deserialize(Decoder decoder) {
        return decoder.decodeString();
    }
    
    @Override
    public final void serialize(Encoder encoder, Object value) {
        // A non-String value throws ClassCastException before anything is encoded.
        encoder.encodeString((String) value);
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
