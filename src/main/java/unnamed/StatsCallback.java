package unnamed;

import com.voximplant.webrtc.RTCStatsReport;

/** Takes a processed stats report back to its peer connection's statistics. */
public class StatsCallback {
    public final PeerConnectionStats stats;

    public StatsCallback(PeerConnectionStats stats) {
        this.stats = stats;
    }

    public void onProcessed(RTCStatsReport report) {
        stats.lastReport = report;
    }
}
