/*
 * Maps a degradation level to the string constant sent to Flutter.
 */
package unnamed;

/** The Flutter name of a quality issue level. */
public final class LevelFormatter {
    public static String format(DegradationLevel level) {
        // A null level throws NullPointerException at the switch.
        switch (level) {
            case MINOR:
                return "VIQualityIssueLevelMinor";
            case MAJOR:
                return "VIQualityIssueLevelMajor";
            case CRITICAL:
                return "VIQualityIssueLevelCritical";
            default:
                // Every level not listed above maps to the None string.
                return "VIQualityIssueLevelNone";
        }
    }
}
