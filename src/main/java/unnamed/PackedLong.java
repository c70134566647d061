/*
 * Compares two packed longs by exact bit value.
 */
package unnamed;

public final class PackedLong {
    public static boolean equal(long a, long b) {
        return a == b;
    }
}
