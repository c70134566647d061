/*
 * Null-tolerant equality plus thin wrappers over Integer.compare and RxJava's null check.
 */
package unnamed;

public final class ObjectUtils {
    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal, and null against a non-null is unequal; otherwise first's equals
        // decides.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static int compare(int first, int second) {
        return Integer.compare(first, second);
    }

    public static <T> T requireNonNull(T value, String message) {
        // RxJava's ObjectHelper throws NullPointerException with the given message when value is
        // null, and otherwise returns value.
        return io.reactivex.internal.functions.ObjectHelper.requireNonNull(value, message);
    }
}
