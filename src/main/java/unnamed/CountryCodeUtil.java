/*
 * Locale-independent string helpers.
 */
package unnamed;

import java.util.Locale;

public class CountryCodeUtil {
    /** The value with one decimal, e.g. 1.25 -> "1.3". */
    public static String formatFloat(float value) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the device locale is.
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /** The upper-case country code of an ISO name or locale country, e.g. "de" -> "DE". */
    public static String toCountryCode(String iso) {
        // Locale.ROOT avoids locale-specific case rules such as the Turkish dotted i.
        return iso.toUpperCase(Locale.ROOT);
    }
}
