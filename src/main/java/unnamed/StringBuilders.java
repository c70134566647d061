/*
 * Appends the text and a closing char to the caller's builder, which is changed in place, and
 * returns the builder's whole text.
 */
package unnamed;

public final class StringBuilders {
    public static String appendAndBuild(StringBuilder sb, String text, char close) {
        return sb.append(text).append(close).toString();
    }
}
