/*
 * Serializes Long values as the primitive long kind through kotlinx.serialization, using one
 * shared stateless instance.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class LongSerializer implements KSerializer {
  public static final LongSerializer INSTANCE = new LongSerializer();
  /**
   * The descriptor names the type kotlin.Long with primitive kind LONG.
   */
  public static final PrimitiveSerialDescriptor descriptor =
      new PrimitiveSerialDescriptor("kotlin.Long", PrimitiveKind.LONG.INSTANCE);

  @Override
  public final Object deserialize(Decoder decoder) {
    return decoder.decodeLong();
  }

  @Override
  public final void serialize(Encoder encoder, Object value) {
    // The value is cast to Number, so any Number is accepted as its long value, and any other type
    // throws ClassCastException.
    encoder.encodeLong(((Number) value).longValue());
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }
}
