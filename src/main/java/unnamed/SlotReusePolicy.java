/*
 * Caps how many unused slots a session keeps for reuse.
 */
package unnamed;

/** How many unused slots a slot session keeps for reuse. */
public final class SlotReusePolicy {
    public final int maxReusable;

    public SlotReusePolicy(int maxReusable) {
        this.maxReusable = maxReusable;
    }
}
