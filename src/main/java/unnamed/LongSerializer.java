package unnamed;

public final class LongSerializer implements ValueSerializer {
  public static final LongSerializer INSTANCE = new LongSerializer();
  public static final PrimitiveTypeDescriptor descriptor =
      new PrimitiveTypeDescriptor("kotlin.Long", ValueKinds.LONG);

  @Override
  public final Object deserialize(ValueDecoder decoder) {
    return decoder.decodeLong();
  }

  @Override
  public final void serialize(ValueEncoder encoder, Object obj) {
    // Accepts any Number and narrows it to long, so a fractional value is truncated.
    encoder.encodeLong(((Number) obj).longValue());
  }

  @Override
  public final TypeDescriptor getDescriptor() {
    return descriptor;
  }
}
