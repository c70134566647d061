/*
 * FLOAT boxes a Float into an AnimationVector1D and reads its value back; any other type throws
 * ClassCastException.
 */
package unnamed;

/** Shared converters: FLOAT is the Float one. */
public final class VectorConverters {
    public static final TwoWayConverter FLOAT = new TwoWayConverter(value -> new AnimationVector1D((Float) value), vector -> ((AnimationVector1D) vector).value);
}
