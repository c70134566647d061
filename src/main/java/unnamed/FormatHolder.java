/*
 * Carries the format from a stream read; clear resets it to null.
 */
package unnamed;

/** Receives the format a stream read gives. */
public final class FormatHolder {
    public TrackFormat format;

    public void clear() {
        format = null;
    }
}
