/*
 * A single shared instance of the standard message encoding, as a PigeonCodec.
 */
package unnamed;

/** Flutter's standard message codec (the value encoding of StandardMethodCodec), as PigeonCodec encodes it. */
public final class StandardCodec extends PigeonCodec {
    public static final StandardCodec INSTANCE = new StandardCodec();
}
