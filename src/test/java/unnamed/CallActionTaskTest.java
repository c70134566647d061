/*
 * Runs CallActionTask directly on CallSession objects whose signaling sink appends each
 * SignalingRequest to sent, so every step can be checked as soon as run() returns. Action 0 holds
 * queued ICE candidates until canSendCandidates is set, then drains them all into one sendSIPInfo.
 * Actions 5 and 7 take a call into state 4 and back, and listener events are read after the main
 * looper is idled. An IceRestartCall instead stays in state 4, waiting on its ICE restart.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.voximplant.webrtc.IceCandidate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

@RunWith(RobolectricTestRunner.class)
public class CallActionTaskTest {
    /**
     * Shared sink for every session; JUnit creates a fresh test instance per method, so it starts
     * empty in each test.
     */
    final List<SignalingRequest> sent = new ArrayList<>();

    @Test
    public void queuedCandidatesGoInOneSipInfoOnceAllowed() {
        CallSession call = new CallSession("c1", sent::add, null);
        call.pendingCandidates.add(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host"));
        call.pendingCandidates.add(new IceCandidate("1", 1, "candidate:2 1 udp 2122260223 127.0.0.1 50002 typ host"));

        // With canSendCandidates still false the task sends nothing and keeps both candidates.
        new CallActionTask(call, 0).run();
        assertTrue(sent.isEmpty());
        assertEquals(2, call.pendingCandidates.size());

        call.canSendCandidates = true;
        new CallActionTask(call, 0).run();
        assertEquals(1, sent.size());
        SignalingRequest info = sent.get(0);
        assertEquals("sendSIPInfo", info.method);
        // Params are the call id, two type strings, the candidates as a JSON array of [line index,
        // "a=" + candidate] in queue order, then an empty header map.
        assertEquals(Arrays.asList("c1", "voximplant", "sdpfrag",
                "[[0,\"a=candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host\"],"
                        + "[1,\"a=candidate:2 1 udp 2122260223 127.0.0.1 50002 typ host\"]]",
                new HashMap<>()), info.params);
        assertTrue(call.pendingCandidates.isEmpty());

        // The drained queue leaves nothing more to send.
        new CallActionTask(call, 0).run();
        assertEquals(1, sent.size());
    }

    @Test
    public void reconnectRestoresStateOrWaitsForIceRestart() {
        CallSession call = new CallSession("c2", sent::add, null);
        call.statsTracker = new CallStatsTracker("c2", null);
        call.state = 3;
        call.startTime = 1;

        // Action 5 saves state 3 in reconnectState, moves the call to 4 and posts a
        // CallReconnectingEvent.
        new CallActionTask(call, 5).run();
        assertEquals(4, call.state);
        assertEquals(3, call.reconnectState.previousState);
        assertFalse(call.reconnectState.restartIce);
        shadowOf(Looper.getMainLooper()).idle();
        ConcurrentLinkedQueue events = (ConcurrentLinkedQueue) call.listenerNotifier.request.events;
        assertTrue(events.poll() instanceof CallReconnectingEvent);

        // Reconnecting again keeps the first saved state.
        new CallActionTask(call, 5).run();
        assertEquals(3, call.reconnectState.previousState);

        // Action 7 restores the saved 3, clears reconnectState and adds one CallReconnectedEvent,
        // the last event queued.
        new CallActionTask(call, 7).run();
        assertEquals(3, call.state);
        assertNull(call.reconnectState);
        assertTrue(events.poll() instanceof CallReconnectedEvent);
        assertTrue(events.isEmpty());

        // A call whose far end restarts ICE waits for it instead.
        IceRestartCall waiting = new IceRestartCall("c3", sent::add, null);
        waiting.statsTracker = new CallStatsTracker("c3", null);
        waiting.state = 3;
        new CallActionTask(waiting, 5).run();
        new CallActionTask(waiting, 7).run();
        assertTrue(waiting.restarting);
        assertNotNull(waiting.iceFuture);
        assertEquals(4, waiting.state);
    }
}
