/*
 * Defines the constant none as 0L.
 */
package unnamed;

public final class BoundsExpansion {
    public static final long none = 0L;
}
