/*
 * Adds a mutable text field, null until set, with a getter, to ParamsHolder.
 */
package unnamed;

/** A structured in-call text message. */
public class TextMessage extends ParamsHolder {
    public String text;

    public String getText() {
        return text;
    }
}
