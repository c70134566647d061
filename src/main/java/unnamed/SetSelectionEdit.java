/*
 * A TextEdit that carries a selection range as start and end offsets.
 */
package unnamed;

/** Sets the selection. */
public final class SetSelectionEdit extends TextEdit {
    public final int start;
    public final int end;

    public SetSelectionEdit(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
