/*
 * minus works directly on packed longs, so subtracting needs no Velocity objects.
 */
package unnamed;

/** A velocity: x and y floats packed in packedValue (x in the high 32 bits). */
public final class Velocity {
    public final long packedValue;

    public Velocity(long packed) {
        this.packedValue = packed;
    }

    /** Packed velocity a minus b. */
    public static long minus(long a, long b) {
        float x = Float.intBitsToFloat((int) (a >> 32)) - Float.intBitsToFloat((int) (b >> 32));
        float y = Float.intBitsToFloat((int) a) - Float.intBitsToFloat((int) b);
        // The mask keeps y's sign out of x: y = -1f has raw bits 0xBF800000, and widening that
        // negative int without the mask would set all 32 high bits. For example, (3, 1) minus (1,
        // 0.5) packs (2, 0.5).
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
