package unnamed;

public final class StatsLookup {
    /** One step of a 31-based hash fold: adds the value's hash, then multiplies. */
    public static int hashStep(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }
}
