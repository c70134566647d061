package unnamed;

import java.util.Locale;

public class CountryCodeUtil {
    /** The value with one decimal, e.g. 1.25 -> "1.3". */
    public static String formatFloat(float value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
