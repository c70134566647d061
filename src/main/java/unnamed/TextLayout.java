/*
 * Holds one LayoutResult, fixed at construction by the final field.
 */
package unnamed;

/** A text field's laid-out text. */
public final class TextLayout {
    public final LayoutResult result;

    public TextLayout(LayoutResult result) {
        this.result = result;
    }
}
