/*
 * Static constants and helpers for playback timing. Time conversions leave the unset and
 * end-of-source sentinels unchanged, and the segment lookup relies on segments being ordered by
 * start time.
 */
package unnamed;

import android.os.Build;

import java.util.List;

/** Player constants and time helpers. */
public final class NetworkConstants {
    /**
     * Built once when the class loads, from the device, model, manufacturer and SDK level,
     * separated by comma and space.
     */
    public static final String DEVICE_INFO = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
    /** Unknown time. */
    public static final long TIME_UNSET = -9223372036854775807L;

    /** Milliseconds to microseconds; unknown or end-of-source times stay as they are. */
    public static long msToUs(long timeMs) {
        // TIME_UNSET is Long.MIN_VALUE + 1, so the two sentinels are distinct and both pass
        // through untouched; 1500 ms becomes 1,500,000 µs.
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    /**
     * The index of the last segment starting at or before timeUs; -1 if none does, or 0 when
     * stayInBounds.
     */
    public static int binarySearchFloor(List segments, Long timeUs, boolean stayInBounds) {
        // segments must be sorted by ascending startTimeUs. With starts 0, 10, 20 and timeUs 15,
        // mid 1 (10 ≤ 15) sets index 1, and mid 2 (20 > 15) ends the loop with 1; timeUs -5 gives
        // -1, or 0 when stayInBounds. An empty list skips the loop.
        int low = 0;
        int high = segments.size() - 1;
        int index = -1;
        while (low <= high) {
            // The unsigned shift gives the right midpoint even when low + high overflows int.
            int mid = (low + high) >>> 1;
            // timeUs is unboxed for the comparison, so a null throws NullPointerException; when
            // several starts are equal the search keeps moving right and returns the last of them.
            if (((MediaSegmentBase) segments.get(mid)).startTimeUs <= timeUs) {
                index = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /** A track type's name for logs. */
    public static String nameOf(int trackType) {
        switch (trackType) {
            case -2: return "none";
            case -1: return "unknown";
            case 0: return "default";
            case 1: return "audio";
            case 2: return "video";
            case 3: return "text";
            case 4: return "image";
            case 5: return "metadata";
            case 6: return "camera motion";
            // Types of 10000 and above are shown with their number; any other unlisted type gives
            // "?".
            default: return trackType >= 10000 ? "custom (" + trackType + ")" : "?";
        }
    }
}
