/*
 * Mutable holder: the layout and both coordinate boxes can be replaced, and the boxes start null.
 */
package unnamed;

/** A text field's last layout with the boxes of its text (inner) and decoration (outer). */
public class LayoutProxy {
    public LayoutResult layout;
    public Coordinates innerCoordinates;
    public Coordinates outerCoordinates;

    public LayoutProxy(LayoutResult layout) {
        this.layout = layout;
    }
}
