/*
 * Packs two floats into one long and unpacks them, bit for bit.
 */
package unnamed;

/** Packed float pairs: the first in the upper 32 bits, the second in the lower. */
public final class SizeUtil {
    public static float width(long packed) {
        // The signed shift is harmless because the cast to int keeps only the high 32 bits.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float height(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    public static long pack(float first, float second) {
        // The mask stops sign extension. Example: pack(2f, 3f) is 0x4000000040400000. Without the
        // mask, a negative second value such as -1f (0xBF800000) would turn the upper half to all
        // ones.
        return ((long) Float.floatToRawIntBits(first) << 32) | (Float.floatToRawIntBits(second) & 0xffffffffL);
    }
}
