/*
 * An immutable value holding the text to commit and the cursor position relative to that text.
 */
package unnamed;

/** Replaces the selection with text and puts the cursor relative to it. */
public final class CommitTextEdit extends TextEdit {
    public final String text;
    public final int newCursorPosition;

    public CommitTextEdit(String text, int newCursorPosition) {
        this.text = text;
        this.newCursorPosition = newCursorPosition;
    }
}
