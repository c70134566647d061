/*
 * Immutable timestamp, in milliseconds of SystemClock.elapsedRealtime, for one analytics event.
 */
package unnamed;

/** When an analytics event happened (elapsed realtime). */
public final class AnalyticsEventTime {
    public final long realtimeMs;

    public AnalyticsEventTime(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
