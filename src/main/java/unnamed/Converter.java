package unnamed;

/** Converts SDK values to what the app receives. */
public final class Converter {
    /** An issue level as its code: 0 none, 1 minor, 2 major, 3 critical. */
    public static int issueLevelCode(DegradationLevel level) {
        // Relies on the enum's declaration order; for example, the third constant gives 2, and
        // reordering the constants changes the codes.
        return level.ordinal();
    }
}
