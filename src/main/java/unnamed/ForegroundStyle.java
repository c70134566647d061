/*
 * Exposes a text paint style as alpha, packed color and brush accessors.
 */
package unnamed;

/** How text is painted: alpha, a packed color, or a brush. */
public interface ForegroundStyle {
    float alpha();

    long color();

    Brush brush();
}
