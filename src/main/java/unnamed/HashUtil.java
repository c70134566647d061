/*
 * Hashes a long with Long.hashCode, the XOR of its two 32-bit halves.
 */
package unnamed;

public final class HashUtil {
    public static int hashLong(long value) {
        return Long.hashCode(value);
    }
}
