/*
 * Joins three strings. A null argument appears as the text null.
 */
package unnamed;

/** String helpers. */
public final class StringConcat {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
