/*
 * The generated key is kept as a final string, set once at construction.
 */
package unnamed;

/** The one-time key for a login with a password hash was generated. */
public class OneTimeKeyEvent extends Reason {
    public final String key;

    public OneTimeKeyEvent(String key) {
        this.key = key;
    }
}
