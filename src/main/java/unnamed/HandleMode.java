/*
 * Ordinals run None 0, Cursor 1, Selection 2.
 */
package unnamed;

/** Which handles a text field shows: none, the cursor handle, or the selection handles. */
public enum HandleMode {
    None, Cursor, Selection
}
