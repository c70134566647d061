// Stand-in for Media3's DefaultAnalyticsCollector: d.e the reading period, H the event time for it, L sends an event to the listeners.
package unnamed;

import java.util.ArrayList;

public class Timeline {
    public Queue d = new Queue();
    public final ArrayList<Object[]> sent = new ArrayList<>();

    public static class Queue {
        public Object e;
    }

    public Object H(TimelineKey key) {
        // Returns the key, not a Media3 EventTime.
        return key;
    }

    public void L(Object eventTime, int eventId, Action event) {
        sent.add(new Object[] {eventTime, eventId, event});
    }

    /** Media-timeline role: the window count (0 = empty). */
    public int windowCount;

    public boolean isEmpty() {
        return windowCount == 0;
    }

    /** Fills period for the period with this uid; here periods start at their window's start. */
    public Period getPeriodByUid(Object uid, Period period) {
        // Leaves period unfilled, unlike Media3.
        return period;
    }
}
