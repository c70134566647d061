/*
 * Scoring helpers the track selector uses to rank formats by language match and by how close their
 * bitrate is to a target.
 */
package unnamed;

import java.util.Locale;

/** Format scoring shared by the track selector. */
public final class TrackSelection {
    public static final FormatOrdering ORDERING = new FormatOrdering();

    /**
     * Language match of the format against a tag: 4 same language, 2 same primary language, 1 an
     * undetermined format language when allowed, else 0.
     */
    public static int matchScore(TrackFormat format, String tag, boolean allowUndetermined) {
        // Both sides are normalized first, so "en_US" and "EN-us" compare equal. A missing or
        // "und" format language is decided before the tag is even looked at.
        String language = normalizeTag(format.language);
        if (language == null || language.equals(TrackNames.DEFAULT)) {
            return allowUndetermined ? 1 : 0;
        }
        tag = normalizeTag(tag);
        if (tag == null) {
            return 0;
        }
        if (language.equals(tag)) {
            return 4;
        }
        // Primary subtags are compared last. Format "en-us" against tag "en-gb" fails the exact
        // check, but both split to "en", which gives 2.
        return language.split("-")[0].equals(tag.split("-")[0]) ? 2 : 0;
    }

    public static String normalizeTag(String tag) {
        return tag == null ? null : tag.replace('_', '-').toLowerCase(Locale.ROOT);
    }

    /** Distance of the format's bitrate from the target; Integer.MAX_VALUE when either is unknown. */
    public static int scoreFormat(TrackFormat format, int targetBitrate) {
        if (format.bitrate == -1 || targetBitrate == -1) {
            return Integer.MAX_VALUE;
        }
        // A lower result is closer: bitrate 800000 against a target of 1000000 gives 200000.
        return Math.abs(format.bitrate - targetBitrate);
    }
}
