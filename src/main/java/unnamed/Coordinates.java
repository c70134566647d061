/*
 * A laid-out box known only by its bounds in the root, with methods that express another box in
 * this box's local space.
 */
package unnamed;

/** A laid-out box, by its bounds in the root. */
public class Coordinates {
    public final FloatRect boundsInRoot;
    public boolean attached = true;

    public Coordinates(FloatRect boundsInRoot) {
        this.boundsInRoot = boundsInRoot;
    }

    public boolean isAttached() {
        return attached;
    }

    /** other's bounds in this box's space, clipped to this box when clip is set. */
    public FloatRect boundingBoxOf(Coordinates other, boolean clip) {
        // Subtracts this box's top-left corner; for example, this (10, 20, 110, 220) and other
        // (30, 40, 50, 60) give (20, 20, 40, 40).
        FloatRect box = other.boundsInRoot.translate(-boundsInRoot.left, -boundsInRoot.top);
        if (!clip) {
            return box;
        }
        // The clip rectangle is this box's size placed at the origin, here (0, 0, 100, 200), so
        // the parts of the other box outside this box are cut off.
        return box.intersect(new FloatRect(0f, 0f, boundsInRoot.right - boundsInRoot.left, boundsInRoot.bottom - boundsInRoot.top));
    }

    public Bounds localBoundsOf(Coordinates other, boolean clip) {
        return new Bounds(boundingBoxOf(other, clip));
    }
}
