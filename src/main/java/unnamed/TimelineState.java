/*
 * Mutable holder of a timeline's total duration, which TimelineDuration reads on each call.
 */
package unnamed;

/** Timeline state whose total duration changes as periods are known. */
public class TimelineState {
    public long totalDuration;
}
