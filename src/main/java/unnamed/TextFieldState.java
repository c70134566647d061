/*
 * The four MutableValue flags start at false, while coordinates, inputSession and layoutHolder
 * start null. handleMode starts at None and focused at false. Only layoutHolder, handleMode and
 * focused have getters; everything else is read and written through public fields.
 */
package unnamed;

/** What a text field's layout callbacks read and update. */
public class TextFieldState {
    public final MutableValue cursorHandleVisible = new MutableValue(Boolean.FALSE);
    public final MutableValue toolbarRequested = new MutableValue(Boolean.FALSE);
    public final MutableValue startHandleVisible = new MutableValue(Boolean.FALSE);
    public final MutableValue endHandleVisible = new MutableValue(Boolean.FALSE);
    public Coordinates coordinates;
    public InputSessionHandle inputSession;
    public LayoutResultHolder layoutHolder;
    public HandleMode handleMode = HandleMode.None;
    public boolean focused;

    public LayoutResultHolder getLayoutHolder() {
        return layoutHolder;
    }

    public HandleMode getHandleMode() {
        return handleMode;
    }

    public boolean hasFocus() {
        return focused;
    }
}
