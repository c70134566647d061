/*
 * Both handle positions start at 0 and the visible bounds at FloatRect.ZERO. showToolbar and
 * hideToolbar only flip toolbarShown, and nothing is drawn here.
 */
package unnamed;

/** A field's selection handles (packed points in the field) and its text toolbar. */
public class TextSelectionController {
    public long startHandle;
    public long endHandle;
    /** The part of the field that is on screen. */
    public FloatRect visibleBounds = FloatRect.ZERO;
    public boolean toolbarShown;

    public void showToolbar() {
        toolbarShown = true;
    }

    public void hideToolbar() {
        toolbarShown = false;
    }
}
