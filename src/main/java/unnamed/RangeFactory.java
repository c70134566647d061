/*
 * Packs a start int and an end int into one long.
 */
package unnamed;

public final class RangeFactory {
    /** A text range: start in the upper 32 bits, end in the lower. */
    public static long create(int start, int end) {
        // The mask stops a negative end from sign-extending over start: create(3, -1) still keeps
        // 3 in the upper half.
        return ((long) start << 32) | (end & 0xffffffffL);
    }
}
