package unnamed;

import static org.junit.Assert.assertEquals;

import com.voximplant.webrtc.PeerConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The call-quality monitor: issues reach the quality listener only when a level changes. */
@RunWith(RobolectricTestRunner.class)
public class QualityTest {
    final List<HashMap<String, Object>> sent = new ArrayList<>();
    final CallStatsTracker tracker;

    public QualityTest() {
        CallEventSink sink = new CallEventSink(27, (java.util.concurrent.Executor) Runnable::run);
        sink.listener = new QualityListener(null, "quality") {
            @Override
            public void sendEvent(HashMap<String, Object> event) {
                sent.add(event);
            }
        };
        tracker = new CallStatsTracker("q1", sink);
    }

    /** Snapshot i: 75 more packets received and 25 more lost each time, RTT 0.5 s, some audio. */
    private StatsContainer snapshot(int i) {
        StatsContainer stats = new StatsContainer();
        stats.packetsReceived = 75 * i;
        stats.packetsLost = 25 * i;
        stats.roundTripTime = 0.5;
        AudioLevelStats level = new AudioLevelStats();
        level.audioLevel = 0.2;
        stats.audioLevels.put("mic", level);
        return stats;
    }

    @Test
    public void latencyAndPacketLossLevelsAreSentOnceWhileTheyStay() {
        for (int i = 1; i <= 4; i++) {
            new DispatchRunnable(28, tracker, snapshot(i)).run();
        }
        assertEquals(0, sent.size());
        // Five agreeing latency levels: 250 ms half RTT without remote video is MINOR.
        new DispatchRunnable(28, tracker, snapshot(5)).run();
        assertEquals(1, sent.size());
        assertEquals("VIQualityIssueTypeHighMediaLatency", sent.get(0).get("event"));
        assertEquals("VIQualityIssueLevelMinor", sent.get(0).get("issueLevel"));
        assertEquals(250.0, sent.get(0).get("latency"));
        // The fifth call with a full window scores loss: 100 lost of 400 expected is MAJOR.
        for (int i = 6; i <= 9; i++) {
            new DispatchRunnable(28, tracker, snapshot(i)).run();
        }
        assertEquals(2, sent.size());
        assertEquals("VIQualityIssueTypePacketLoss", sent.get(1).get("event"));
        assertEquals("VIQualityIssueLevelMajor", sent.get(1).get("issueLevel"));
        assertEquals(0.25, sent.get(1).get("packetLoss"));
        for (int i = 10; i <= 20; i++) {
            new DispatchRunnable(28, tracker, snapshot(i)).run();
        }
        assertEquals(2, sent.size());
    }

    @Test
    public void iceDisconnectedIsCriticalOnceAndClearedOnConnected() {
        new DispatchRunnable(29, tracker, PeerConnection.IceConnectionState.DISCONNECTED).run();
        new DispatchRunnable(29, tracker, PeerConnection.IceConnectionState.FAILED).run();
        new DispatchRunnable(29, tracker, PeerConnection.IceConnectionState.CHECKING).run();
        assertEquals(1, sent.size());
        assertEquals("VIQualityIssueTypeIceDisconnected", sent.get(0).get("event"));
        assertEquals("VIQualityIssueLevelCritical", sent.get(0).get("issueLevel"));
        new DispatchRunnable(29, tracker, PeerConnection.IceConnectionState.CONNECTED).run();
        new DispatchRunnable(29, tracker, PeerConnection.IceConnectionState.COMPLETED).run();
        assertEquals(2, sent.size());
        assertEquals("VIQualityIssueLevelNone", sent.get(1).get("issueLevel"));
        assertEquals(DegradationLevel.NONE, tracker.reasons.get(DegradationReason.ICE_DISCONNECTED));
    }
}
