/*
 * Returns, rather than throws, the exception for an unhandled value.
 */
package unnamed;

public final class Errors {
    public static IllegalStateException unexpectedValue(Object value) {
        return new IllegalStateException("Unexpected value: " + value);
    }
}
