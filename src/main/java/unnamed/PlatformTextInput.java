/*
 * Reports a text field's layout to the Android input method: updateTextLayoutResult builds a
 * CursorAnchorInfo from the selection, cursor rectangle, field bounds and root transform, keeps it
 * and sends it to the InputMethodManager. notifyFocusedRect asks the view to scroll a rectangle
 * into view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorBoundsInfo;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.functions.Function1;

/** The IME side of a text input session on an Android view. */
public class PlatformTextInput {
    public final View view;
    /** The last cursor info sent to the IME. */
    public CursorAnchorInfo lastAnchor;

    public PlatformTextInput(View view) {
        this.view = view;
    }

    /** Sends the selection, the cursor place and the field's boxes (root coordinates) to the IME. */
    public void updateTextLayoutResult(EditorValue value, OffsetMapper mapper, TextLayout layout, Function1 toRoot,
            Bounds innerBounds, Bounds decorationBounds) {
        // Passed to toRoot, which writes the local-to-root transform into it in place.
        Matrix matrix = new Matrix();
        toRoot.invoke(matrix);
        // selection packs the start in the upper 32 bits and the end in the lower; the int cast
        // keeps the end. E.g. start 2, end 5 is (2L << 32) | 5, so end is 5 and the shift gives 2.
        int end = (int) value.selection;
        // The cursor sits at the selection end, mapped from original to transformed text offsets.
        FloatRect cursor = layout.result.getCursorRect(mapper.toTransformed(end));
        lastAnchor = new CursorAnchorInfo.Builder()
                .setMatrix(matrix)
                .setSelectionRange((int) (value.selection >> 32), end)
                .setInsertionMarkerLocation(cursor.left, cursor.top, cursor.bottom, cursor.bottom, CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION)
                .setEditorBoundsInfo(new EditorBoundsInfo.Builder()
                        .setEditorBounds(innerBounds.rect).setHandwritingBounds(decorationBounds.rect).build())
                .build();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).updateCursorAnchorInfo(view, lastAnchor);
    }

    /** Asks the view to bring the focused rect (root coordinates) on screen. */
    public void notifyFocusedRect(FloatRect rect) {
        // Left and top truncate while right and bottom round up, so the int rect covers the float
        // one: 1.5 to 3.2 becomes 1 to 4.
        view.requestRectangleOnScreen(new Rect((int) rect.left, (int) rect.top, (int) Math.ceil(rect.right), (int) Math.ceil(rect.bottom)));
    }
}
