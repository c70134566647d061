/*
 * Immutable stroke style holding only the line width, set once.
 */
package unnamed;

/** Stroke draw style: outlines of the given width instead of a fill. */
public final class Stroke {
    public final float width;

    public Stroke(float width) {
        this.width = width;
    }
}
