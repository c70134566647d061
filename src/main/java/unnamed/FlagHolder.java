/*
 * Stores the flags array as passed, without a copy, along with a refresh marker.
 */
package unnamed;

/** Indexed boolean flags; an unset flag is null. */
public class FlagHolder {
    public final Boolean[] flags;

    public FlagHolder(Boolean... flags) {
        this.flags = flags;
    }

    public Boolean getFlag(int index) {
        // An index past the end gives null, the same as an unset flag.
        return index < flags.length ? flags[index] : null;
    }

    /** Set when the held values are to be loaded again (IntervalTracker). */
    public boolean needsRefresh;
}
