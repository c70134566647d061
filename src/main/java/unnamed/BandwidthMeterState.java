/*
 * Holds a bandwidth meter's state: the network types, a cached country, counters waiting for the
 * next report, and a sliding percentile of samples. report only appends a three-element array of
 * bytes, duration and type to reports. mapType returns its input unchanged.
 */
package unnamed;

import android.content.Context;

/**
 * The bandwidth meter: the last network type, the cached country, the traffic counted since the
 * last report and the sliding percentile of the samples. report gets (bytes, duration ms, type).
 */
public class BandwidthMeterState {
    public final Context context;
    public int lastType;
    public boolean forceUpdate;
    public String countryCode;
    public int currentType;
    public int sampleCount;
    public long lastTimestamp;
    public long pendingBytes;
    public long pendingLoss;
    public long pendingDelay;
    public final SlidingPercentile signals = new SlidingPercentile();
    public final java.util.List<long[]> reports = new java.util.ArrayList<>();

    public BandwidthMeterState(Context context) {
        this.context = context;
    }

    /** The meter's type for a network type: the network type itself. */
    public int mapType(int networkType) {
        return networkType;
    }

    /** Records one report: bytes moved over duration ms on type. */
    public void report(long bytes, int duration, int type) {
        // Example: report(1000, 250, 2) adds {1000, 250, 2}, with the int duration and type
        // widened to long.
        reports.add(new long[] {bytes, duration, type});
    }

    /** The samples of the sliding percentile and its bookkeeping. */
    public static class SlidingPercentile {
        public final java.util.ArrayList<Object> samples = new java.util.ArrayList<>();
        public int sortOrder = -1;
        public int nextIndex;
        public int totalWeight;
    }
}
