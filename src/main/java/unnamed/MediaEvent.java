/*
 * An immutable event that holds only an integer type code.
 */
package unnamed;

/** A video renderer event for the player (e.g. enabled, first frame); type names it. */
public final class MediaEvent {
    public final int type;

    public MediaEvent(int type) {
        this.type = type;
    }
}
