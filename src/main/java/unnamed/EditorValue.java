/*
 * An immutable snapshot of a text field: each construction builds a new TextContent from the text
 * and keeps the selection as one packed long.
 */
package unnamed;

/** A text field's value: its text and selection (packed by RangeFactory). */
public final class EditorValue {
    public final TextContent content;
    public final long selection;

    public EditorValue(String text, long selection) {
        this.content = new TextContent(text);
        this.selection = selection;
    }
}
