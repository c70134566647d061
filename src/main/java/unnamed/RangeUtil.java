/*
 * Reads ranges packed by RangeFactory: the upper 32 bits are start, the lower 32 are end, and min
 * and max order them, so create(7, 3) gives min 3 and max 7.
 */
package unnamed;

public final class RangeUtil {
    public static boolean isCollapsed(long range) {
        return (int) (range >> 32) == (int) range;
    }

    public static int getMin(long range) {
        return Math.min((int) (range >> 32), (int) range);
    }

    public static int getMax(long range) {
        return Math.max((int) (range >> 32), (int) range);
    }
}
