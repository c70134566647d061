/*
 * Receives WebRTC stats reports in two roles chosen by the constructor. Built with a
 * PeerConnectionStats, onProcessed stores a report as that object's lastReport. Built with a kind,
 * a client and a listener list, onStatsDelivered writes one debug log line per listener, each with
 * the client's log prefix and the report.
 */
package unnamed;

import com.voximplant.webrtc.RTCStatsReport;

/**
 * Takes a processed stats report back to its peer connection's statistics; kind 10: a report the
 * app asked for (CallActionTask 6), for the call's listeners.
 */
public class StatsCallback implements com.voximplant.webrtc.RTCStatsCollectorCallback {
    public final PeerConnectionStats stats;

    public StatsCallback(PeerConnectionStats stats) {
        this.stats = stats;
    }

    public void onProcessed(RTCStatsReport report) {
        stats.lastReport = report;
    }

    /**
     * Set only by the second constructor; the first leaves them at 0 and null.
     */
    public int kind;
    public PeerConnectionClient client;
    public java.util.List listeners;

    public StatsCallback(int kind, PeerConnectionClient client, java.util.List listeners) {
        this.stats = null;
        this.kind = kind;
        this.client = client;
        this.listeners = listeners;
    }

    /** Like the periodic stats event (TaskRunner 19), each call listener only logs the report. */
    @Override
    public void onStatsDelivered(RTCStatsReport report) {
        // The line is written once for each listener, so N listeners give N identical lines.
        for (Object listener : listeners) {
            Logger.debug(client.logPrefix() + "Invoke onCallStatsReceived: " + report);
        }
    }
}
