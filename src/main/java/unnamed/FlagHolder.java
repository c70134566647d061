package unnamed;

/** Indexed boolean flags; an unset flag is null. */
public class FlagHolder {
    public final Boolean[] flags;

    public FlagHolder(Boolean... flags) {
        this.flags = flags;
    }

    public Boolean getFlag(int index) {
        return index < flags.length ? flags[index] : null;
    }
}
