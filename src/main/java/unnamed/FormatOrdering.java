/*
 * Sorts formats by ascending bitrate, for example 64000 before 128000; equal bitrates compare as
 * 0.
 */
package unnamed;

import java.util.Comparator;

/** Orders formats by bitrate. */
public final class FormatOrdering implements Comparator<TrackFormat> {
    @Override
    public int compare(TrackFormat a, TrackFormat b) {
        return Integer.compare(a.bitrate, b.bitrate);
    }
}
