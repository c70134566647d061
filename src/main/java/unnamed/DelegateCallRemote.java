/*
 * Tracks a remote side's conference state with a dirty flag; update consumes the flag and notifies
 * onChanged.
 */
package unnamed;

/** A call's remote side in a conference: its state, and whether it changed since the last update. */
public class DelegateCallRemote {
    public final ConferenceState conference = new ConferenceState();
    public boolean changed;
    /** Told after an update that found a change. */
    public Runnable onChanged;

    public void update() {
        if (changed) {
            // The flag is cleared before the callback, so a change flagged during onChanged is
            // kept for the next update rather than lost.
            changed = false;
            if (onChanged != null) {
                onChanged.run();
            }
        }
    }
}
