/*
 * Packs a point into one long through SizeUtil.pack.
 */
package unnamed;

public final class Points {
    /** x in the upper 32 bits, y in the lower. */
    public static long pack(float x, float y) {
        return SizeUtil.pack(x, y);
    }
}
