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

    @Override
    public void run() {
        callback.onProcessed(report);
    }
}
