/*
 * Holds one connection's stats processor, its sender and receiver lists, and the newest report.
 * lastReport is volatile and the lists are copy-on-write, so readers on other threads see complete
 * values while another thread updates them. client stays null until it is assigned.
 */
package unnamed;

import com.voximplant.webrtc.RTCStatsReport;

import java.util.concurrent.CopyOnWriteArrayList;

/** A peer connection's statistics: its processor, the local senders and receivers, and the last processed report. */
public class PeerConnectionStats {
    public final StatsProcessor statsProcessor;
    public final CopyOnWriteArrayList senders = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList receivers = new CopyOnWriteArrayList();
    public volatile RTCStatsReport lastReport;
    /** The connection whose observer (DispatchRunnable 18) takes each processed report. */
    public PeerConnectionClient client;

    public PeerConnectionStats(StatsProcessor statsProcessor) {
        this.statsProcessor = statsProcessor;
    }
}
