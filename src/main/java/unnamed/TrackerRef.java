/*
 * Holds a reference to the playlist tracker.
 */
package unnamed;

/** A link to the playlist tracker (a PlaylistTracker). */
public class TrackerRef {
    public final Object tracker;

    public TrackerRef(Object tracker) {
        this.tracker = tracker;
    }
}
