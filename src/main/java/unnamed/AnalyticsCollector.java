/*
 * Stamps analytics events with elapsed realtime and records the latest stamp for each event id. It
 * then forwards each event to the listener set.
 */
package unnamed;

import android.os.SystemClock;
import android.util.SparseArray;

/** Sends player analytics events to analytics listeners, keeping each event id's last time. */
public final class AnalyticsCollector {
    public final ListenerSet listeners = new ListenerSet();
    /**
     * Keyed by event id. A later event with the same id overwrites the earlier time, so only the
     * most recent time is kept.
     */
    public final SparseArray<AnalyticsEventTime> eventTimes = new SparseArray<>();

    public AnalyticsEventTime currentEventTime() {
        return new AnalyticsEventTime(SystemClock.elapsedRealtime());
    }

    public void sendEvent(AnalyticsEventTime eventTime, int eventId, ListenerEvent event) {
        // The time is recorded before listeners are called.
        eventTimes.put(eventId, eventTime);
        listeners.sendEvent(eventId, event);
    }

    public final PeriodQueue periodQueue = new PeriodQueue();

    /** The time of an event about a period; the current time when there is none. */
    public AnalyticsEventTime eventTimeFor(MediaPeriodKey period) {
        return currentEventTime();
    }
}
