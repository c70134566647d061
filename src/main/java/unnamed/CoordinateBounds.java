/*
 * A static helper that wraps a box's bounds in the root in a Bounds object.
 */
package unnamed;

public final class CoordinateBounds {
    public static Bounds boundsInRoot(Coordinates coordinates) {
        return new Bounds(coordinates.boundsInRoot);
    }
}
