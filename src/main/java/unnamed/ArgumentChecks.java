/*
 * Raises IllegalArgumentException with a message that ends with the offending size.
 */
package unnamed;

public final class ArgumentChecks {
    /** Throws: the message followed by the size found. */
    public static void reportSize(int size, String message) {
        throw new IllegalArgumentException(message + size);
    }
}
