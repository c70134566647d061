/*
 * NONE is declared first, so NONE has ordinal 0 and GAIN ordinal 1.
 */
package unnamed;

/** The audio focus a session asks for; NONE asks for none. */
public enum FocusGainType {
    NONE,
    GAIN
}
