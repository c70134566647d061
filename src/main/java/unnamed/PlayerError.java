/*
 * Checked exception carrying only a message, with no cause.
 */
package unnamed;

/** A failure while the player handles a message. */
public class PlayerError extends Exception {
    public PlayerError(String message) {
        super(message);
    }
}
