/*
 * Immutable pair of a priority's base and maximum retry delays.
 */
package unnamed;

/** Retry delays of one priority, in milliseconds. */
public final class PriorityConfig {
    public final long baseDelay;
    public final long maxDelay;

    public PriorityConfig(long baseDelay, long maxDelay) {
        this.baseDelay = baseDelay;
        this.maxDelay = maxDelay;
    }
}
