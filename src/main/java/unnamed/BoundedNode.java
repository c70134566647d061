/*
 * Anything that can report its layout rectangle as a FloatRect.
 */
package unnamed;

/** Something laid out in a rectangle. */
public interface BoundedNode {
    FloatRect bounds();
}
