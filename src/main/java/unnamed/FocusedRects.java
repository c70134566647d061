/*
 * Reports a text field's cursor rectangle to the platform input session so the cursor can be kept
 * visible. The layout holder, focus and session all come from the field's state.
 */
package unnamed;

public final class FocusedRects {
    /**
     * While the field has focus and a session, brings the cursor (at the selection end) on
     * screen: its rect from the layout, moved into root coordinates.
     */
    public static void notifyFocusedRect(TextFieldState state, EditorValue value, OffsetMapper mapper) {
        LayoutResultHolder holder = state.getLayoutHolder();
        // If any piece is missing, the method returns without reporting, so calls before layout or
        // after focus loss do nothing.
        if (!state.hasFocus() || state.inputSession == null || holder == null || holder.innerCoordinates == null) {
            return;
        }
        // value.selection is narrowed to int, keeping its low 32 bits as the offset. That offset
        // is mapped into the transformed text the layout measures.
        FloatRect cursor = holder.layout.result.getCursorRect(mapper.toTransformed((int) value.selection));
        FloatRect root = holder.innerCoordinates.boundsInRoot;
        // Example: a cursor at (10, 5) in a field whose root bounds start at (100, 200) is
        // reported at (110, 205).
        state.inputSession.platformInput.notifyFocusedRect(cursor.translate(root.left, root.top));
    }
}
