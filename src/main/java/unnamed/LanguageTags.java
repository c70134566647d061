/*
 * Normalizes language codes by turning underscores into hyphens and passing the result through
 * Locale.
 */
package unnamed;

import java.util.Locale;

/** BCP 47 language tags. */
public final class LanguageTags {
    /** "en_us" or "en-US" both give "en-US". */
    public static String normalize(String language) {
        // Ill-formed input gives an empty Locale, whose tag is "und".
        return Locale.forLanguageTag(language.replace('_', '-')).toLanguageTag();
    }
}
