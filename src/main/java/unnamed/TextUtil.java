package unnamed;

public final class TextUtil {
    private TextUtil() {
    }

    /** The prefix followed by the value. */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
