/*
 * Holds the property key string for text semantics.
 */
package unnamed;

public final class SemanticsKeys {
    public static final String textKey = "Text";
}
