/*
 * Compares floats with Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
 */
package unnamed;

public final class FloatValues {
    /** Same test as Float.equals, so it agrees with Float.hashCode. */
    public static boolean equal(float a, float b) {
        return Float.compare(a, b) == 0;
    }
}
