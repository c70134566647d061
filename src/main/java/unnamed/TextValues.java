/*
 * Wraps one text in a fixed, immutable single-element list of text parts.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class TextValues {
    /** The text property's value: a list of text parts. */
    public static List<String> of(String text) {
        return Collections.singletonList(text);
    }
}
