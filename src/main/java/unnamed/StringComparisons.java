/*
 * String compare that accepts nulls.
 */
package unnamed;

public final class StringComparisons {
    /** Natural order; null sorts first. */
    public static int compare(String a, String b) {
        if (a == null || b == null) {
            // Two nulls are equal. Example: compare(null, "a") is -1.
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return a.compareTo(b);
    }
}
