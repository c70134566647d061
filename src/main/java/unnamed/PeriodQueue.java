/*
 * Holds the queue's reading period as an untyped reference that callers cast back.
 */
package unnamed;

/** The player's queue of media periods; readingPeriod is the MediaPeriodKey being read, or null. */
public final class PeriodQueue {
    public Object readingPeriod;
}
