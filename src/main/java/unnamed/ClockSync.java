/*
 * Static fields; holding LOCK lets readers see available and offset as a matching pair.
 */
package unnamed;

/** The network time client's result, read under LOCK. */
public final class ClockSync {
    public static final Object LOCK = new Object();
    public static boolean available;
    public static long offset;
}
