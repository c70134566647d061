/*
 * Wraps a period id in a final field that is set at construction.
 */
package unnamed;

/** A period of the playing media as the period queue holds it. */
public final class MediaPeriodKey {
    public final MediaPeriodId id;

    public MediaPeriodKey(MediaPeriodId id) {
        this.id = id;
    }
}
