/*
 * Constants shared by the player's track naming and selection code.
 */
package unnamed;

/** Shared track-name constants of the player. */
public final class TrackNames {
    /** The language code for an undetermined track language. */
    public static final String DEFAULT = "und";
    /**
     * Holds the same value as DEFAULT, "und", which TrackSelection.matchScore treats like a
     * missing language.
     */
    public static final String DEFAULT_NAME = DEFAULT;

    /** The log tag of the player. */
    public static final String LOG_TAG = "ExoPlayerImpl";
}
