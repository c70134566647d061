/*
 * Folds a value's hash into a running hash, then multiplies; int overflow wraps.
 */
package unnamed;

public final class HashSupport {
    public static int mixInt(int value, int hash, int multiplier) {
        // Example: mixInt(5, 0, 31) = 155, then mixInt(2, 155, 31) = 4867.
        return (hash + value) * multiplier;
    }

    public static int mixLong(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static int mixFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
