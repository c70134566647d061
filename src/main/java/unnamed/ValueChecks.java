/*
 * check returns its argument unchanged when it is finite, so it can wrap a value inline; for
 * example, check("scale", Float.NaN) throws "scale must not be NaN".
 */
package unnamed;

public final class ValueChecks {
    /** Throws if the value is NaN or infinite. */
    public static float check(String name, float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException(name + " must not be NaN");
        }
        if (Float.isInfinite(value)) {
            throw new IllegalArgumentException(name + " must not be infinite");
        }
        return value;
    }
}
