/*
 * Feeds peer-connection callbacks to DispatchRunnable by case number, after pointing the
 * PeerConnectionClient's session at the call in each test. Track callbacks are routed by mid
 * through the call's EndpointManager. ICE callbacks fill the call's candidate queue and start or
 * stop the collection future on the call's executor.
 */
package unnamed;

import static org.junit.Assert.*;

import com.voximplant.webrtc.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The peer-connection observer's cases of DispatchRunnable (19 onTrack, 20 ICE gathering, 21 onIceCandidate). */
@RunWith(RobolectricTestRunner.class)
public class CallCoreTest {
    final PeerConnectionClient client = new PeerConnectionClient(new PeerConnection());
    final CallSession call = new CallSession("c1", null, client);

    /**
     * Builds a receive-only audio transceiver tagged with mid, whose receiver holds an AudioTrack
     * with the given id.
     */
    RtpTransceiver audio(String mid, String trackId) {
        RtpTransceiver t = new RtpTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO,
                RtpTransceiver.RtpTransceiverDirection.RECV_ONLY, RtpTransceiver.RtpTransceiverDirection.RECV_ONLY);
        t.mid = mid;
        t.receiver = new RtpReceiver(new AudioTrack(trackId));
        return t;
    }

    @Test
    public void remoteAudioGoesToTheEndpointOwningTheMidElseTheDefaultOneOnce() {
        client.session = call;
        EndpointManager endpoints = call.endpointManager;
        ParticipantKey first = new ParticipantKey("e1");
        ParticipantKey second = new ParticipantKey("e2");
        // Only e2 claims mid 3, and e1, as the local endpoint, takes audio whose mid nobody
        // claims, such as 4.
        second.audioMids.add("3");
        endpoints.endpoints.add(first);
        endpoints.endpoints.add(second);
        endpoints.localEndpointId = "e1";

        new DispatchRunnable(19, client, audio("3", "a1")).run();
        new DispatchRunnable(19, client, audio("4", "a2")).run();
        // The same track again is ignored.
        new DispatchRunnable(19, client, audio("4", "a1")).run();

        assertEquals(java.util.Collections.singleton("a1"), second.audioStreams.keySet());
        assertTrue(second.audioStreams.get("a1").remote);
        assertEquals(java.util.Collections.singleton("a2"), first.audioStreams.keySet());
        assertTrue(endpoints.streamsByEndpoint.get("e2").streamIds.contains("a1"));
        // Two distinct track ids are kept on the client; the repeated a1 added nothing.
        assertEquals(2, client.audioTrackIds.size());
    }

    @Test
    public void iceGatheringRunsOneCandidateTaskUntilComplete() throws Exception {
        client.session = call;
        // Case 21 puts the candidate in the call's queue instead of sending it.
        new DispatchRunnable(21, client, new IceCandidate("0", 0, "candidate:1 1 udp 2 127.0.0.1 5000 typ host")).run();
        assertEquals(1, call.pendingCandidates.size());

        new DispatchRunnable(20, client, PeerConnection.IceGatheringState.GATHERING).run();
        java.util.concurrent.Future task = call.iceCollectionFuture;
        assertNotNull(task);
        // A repeated GATHERING keeps the one repeating task.
        new DispatchRunnable(20, client, PeerConnection.IceGatheringState.GATHERING).run();
        assertSame(task, call.iceCollectionFuture);

        // COMPLETE cancels it 200 ms later (CallActionTask 1).
        new DispatchRunnable(20, client, PeerConnection.IceGatheringState.COMPLETE).run();
        // Sleeps past the 200 ms delay, then submits an empty task and waits on it, so the checks
        // run after the executor has reached that task.
        Thread.sleep(400);
        call.executor.submit(() -> { }).get();
        assertTrue(task.isCancelled());
        assertNull(call.iceCollectionFuture);
    }
}
