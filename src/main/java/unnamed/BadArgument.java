/*
 * Throws an IllegalArgumentException without a message whenever fail is called.
 */
package unnamed;

/** Argument checks. */
public final class BadArgument {
    /** Fails a bad argument. */
    public static void fail() {
        throw new IllegalArgumentException();
    }
}
