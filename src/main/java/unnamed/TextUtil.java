/*
 * Builds strings by plain concatenation with the prefix or tag first; a null one is written as
 * "null".
 */
package unnamed;

public final class TextUtil {
    private TextUtil() {
    }

    /** The prefix followed by the value. */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /** The tag followed by the text. */
    public static String format(String tag, String text) {
        return tag + text;
    }
}
