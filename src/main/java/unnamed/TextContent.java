/*
 * Holds one String, set once in the constructor with no null check.
 */
package unnamed;

/** The text of a field. */
public final class TextContent {
    public final String text;

    public TextContent(String text) {
        this.text = text;
    }
}
