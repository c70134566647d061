/*
 * Like LayoutProxy, but the TextLayout reference is final, so only the coordinate boxes can
 * change.
 */
package unnamed;

/** A text field's last layout and the boxes of its text (inner) and decoration (outer). */
public final class LayoutResultHolder {
    public final TextLayout layout;
    public Coordinates innerCoordinates;
    public Coordinates outerCoordinates;

    public LayoutResultHolder(TextLayout layout) {
        this.layout = layout;
    }
}
