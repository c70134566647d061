package unnamed;

/** Something laid out in a rectangle. */
public interface BoundedNode {
    Rect2 bounds();
}
