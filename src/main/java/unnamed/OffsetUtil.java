/*
 * Subtracts d from both components of a packed size.
 */
package unnamed;

public final class OffsetUtil {
    /** Both packed components less d (a corner radius shrunk by half a stroke). */
    public static long offsetBy(long packed, float d) {
        // For example, (10, 6) with d 2 gives (8, 4); results below zero are not clamped.
        return SizeUtil.pack(SizeUtil.width(packed) - d, SizeUtil.height(packed) - d);
    }
}
