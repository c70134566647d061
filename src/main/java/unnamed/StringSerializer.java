package unnamed;

/**
 * Stateless, so the shared INSTANCE serves every caller.
 */
public final class StringSerializer implements ValueSerializer {
    public static final StringSerializer INSTANCE = new StringSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR =
            new PrimitiveDescriptor("kotlin.String", ValueKind.STRING);
    
    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return decoder.decodeString();
    }
    
    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // A value that is not a String throws ClassCastException.
        encoder.encodeString((String) value);
    }
    
    @Override
    public final TypeDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
