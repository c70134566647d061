// Stand-in for the crash reporter's key sanitizer: trims the value and cuts it to max chars (null stays null).
package unnamed;

public final class StringUtil {
    public static String a(int max, String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > max ? trimmed.substring(0, max) : trimmed;
    }
}
