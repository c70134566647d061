/*
 * Holds the shared PlayerCore that video renderer events are reported to.
 */
package unnamed;

/** The player's listener for its video renderer. */
public final class PlayerVideoListener {
    public final PlayerCore player;

    public PlayerVideoListener(PlayerCore player) {
        this.player = player;
    }
}
