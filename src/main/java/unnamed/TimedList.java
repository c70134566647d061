/*
 * Timed items, queried by index for event times and by time for the items active then.
 */
package unnamed;

import java.util.List;

/** Timed items (subtitle cues): event times and the items active at a time. */
public interface TimedList {
    long offsetFor(int index);

    int compareOffset(long timeUs);

    List getItems(long timeUs);

    int getMode();
}
