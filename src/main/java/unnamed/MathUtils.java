/*
 * Interpolates linearly between ints; for example, fraction 0.25 from 0 to 10 gives 0 + round(2.5)
 * = 3.
 */
package unnamed;

public final class MathUtils {
    /** The int at fraction of the way from start to end, rounded. */
    public static int interpolate(float fraction, int start, int end) {
        return start + Math.round(fraction * (end - start));
    }
}
