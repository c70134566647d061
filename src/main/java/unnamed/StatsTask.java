/*
 * Runs one stats report on the processor's single thread. It first tells the callback the report
 * arrived, then sums the inbound packet counts, takes a candidate pair's current round trip and
 * hands the container to the client's executor. The container goes on only if the client exists
 * and is still open.
 */
package unnamed;

import com.voximplant.webrtc.RTCStatsReport;

import java.util.List;

/** Processes one stats report on the processor's thread with the connection's senders, receivers and candidates. */
public class StatsTask implements Runnable {
    public final StatsProcessor processor;
    public final RTCStatsReport report;
    public final List senders;
    public final List receivers;
    public final List candidates;
    public final StatsCallback callback;

    public StatsTask(StatsProcessor processor, RTCStatsReport report, List senders, List receivers, List candidates, StatsCallback callback) {
        this.processor = processor;
        this.report = report;
        this.senders = senders;
        this.receivers = receivers;
        this.candidates = candidates;
        this.callback = callback;
    }

    /** Takes the report's audio packet counts and round trip (seconds) into a StatsContainer for the connection's observer. */
    @Override
    public void run() {
        callback.onProcessed(report);
        StatsContainer container = new StatsContainer();
        // Every inbound-rtp entry is added in, whatever its media kind. Example: two inbound
        // entries with 100 and 50 received packets give packetsReceived 150.
        for (com.voximplant.webrtc.RTCStats stats : report.getStatsMap().values()) {
            java.util.Map<String, Object> members = stats.getMembers();
            if ("inbound-rtp".equals(stats.getType())) {
                // Both members must be present on every inbound-rtp entry. A missing one unboxes
                // null and throws NullPointerException, which ends the task.
                container.packetsReceived += ((Number) members.get("packetsReceived")).intValue();
                container.packetsLost += ((Number) members.get("packetsLost")).intValue();
            } else if ("candidate-pair".equals(stats.getType()) && members.get("currentRoundTripTime") != null) {
                // When several candidate pairs carry a round trip, the one visited last in the
                // map's iteration order wins.
                container.roundTripTime = ((Number) members.get("currentRoundTripTime")).doubleValue();
            }
        }
        PeerConnectionClient client = callback.stats.client;
        // A null or closed client means the container is dropped without any report.
        if (client != null && !client.closed) {
            client.executor.execute(new DispatchRunnable(18, client, container));
        }
    }
}
