/*
 * Exercises TargetArgumentExtraTask through three constructor shapes, each run synchronously with
 * run() and judged by what reaches a callback or a shared list. One wraps an SDP-creation callback
 * and checks that the created description has its video payloads reordered. One wraps a
 * SetRemoteDescriptionTask and checks transceiver stopping and candidate draining around the
 * success callback. The last routes a video track event to a named view through a
 * MainThreadPoster, which delivers only once the Robolectric main looper is idled.
 */
package unnamed;

import static org.junit.Assert.*;

import com.voximplant.webrtc.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class TargetArgumentExtraTaskTest {
    /**
     * The video m-line lists payload 96, the VP8 entry, before 100, the H264 entry, so any
     * reordering shows up as a swap of those two numbers.
     */
    static final String SDP = "v=0\r\nm=video 9 RTP/SAVPF 96 100\r\na=rtpmap:96 VP8/90000\r\na=rtpmap:100 H264/90000\r\n";

    @Test
    public void createdSdpPutsPreferredCodecFirst() {
        PeerConnectionClient client = new PeerConnectionClient(new PeerConnection());
        CallEventSink sink = new CallEventSink(0, null);
        sink.client = client;
        // With videoCodec 2 the expected output puts payload 100, the H264 entry, first; only the
        // m-line changes, and the rtpmap lines keep their order.
        client.settings.videoCodec = 2;
        List<String> got = new ArrayList<>();
        new TargetArgumentExtraTask(sink, new CreateResultCallback() {
            public void onCreateSuccess(SessionDescription d) { got.add(d.description); }
            public void onCreateFailure(String error) {}
        }, new SessionDescription(SessionDescription.Type.OFFER, SDP), 0).run();
        assertEquals(SDP.replace("96 100", "100 96"), got.get(0));
    }

    @Test
    public void remoteDescriptionSetStopsDeadTransceiverAndDrainsCandidates() {
        PeerConnection pc = new PeerConnection();
        PeerConnectionClient client = new PeerConnectionClient(pc);
        RtpTransceiver.RtpTransceiverDirection off = RtpTransceiver.RtpTransceiverDirection.INACTIVE;
        RtpTransceiver first = new RtpTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, off, off);
        RtpTransceiver last = new RtpTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, off, off);
        pc.getTransceivers().addAll(List.of(first, last));
        client.deadTransceiverCheck = this;
        client.removeDeadTransceivers = true;
        // With both flags set and two inactive video transceivers, the assertions expect only the
        // last transceiver stopped and the first left running.
        client.useLastTransceiver = true;
        // One queued remote candidate must end up in the peer connection, and the client's queue
        // must end up empty.
        client.queuedCandidates.add(new IceCandidate("0", 0, "candidate:1 1 udp 1 127.0.0.1 5000 typ host"));
        SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, SDP);
        client.applyDescription(answer, new SetResultCallback() {
            public void onSetSuccess() {}
            public void onSetFailure(String error) {}
        });
        List<Integer> applied = new ArrayList<>();
        new TargetArgumentExtraTask(new SetRemoteDescriptionTask(client), answer, new SetResultCallback() {
            // Records how many remote candidates exist when success is reported; the expected 0,
            // against 1 afterwards, shows the callback fires before the queued candidate is added.
            public void onSetSuccess() { applied.add(pc.remoteCandidates.size()); }
            public void onSetFailure(String error) {}
        }).run();
        assertEquals(List.of(0), applied);
        assertEquals(List.of(false, true), List.of(first.isStopped(), last.isStopped()));
        assertEquals(1, pc.remoteCandidates.size());
        assertTrue(client.queuedCandidates.isEmpty());
    }

    @Test
    public void remoteVideoTrackReachesItsView() {
        List<Object> delivered = new ArrayList<>();
        RemoteVideoManager manager = new RemoteVideoManager(new MainThreadPoster(new android.os.Handler(android.os.Looper.getMainLooper()), new ResultCallback() {
            public void onResult(Object value) { delivered.add(value); }
            public void onError(String code, String message) {}
        }));
        manager.trackViews.addAll(List.of(new TrackView("a"), new TrackView("b")));
        VideoTrackEvent event = new VideoTrackEvent(null);
        // The event is posted through the poster rather than delivered inline, so the delivered
        // list is still empty right after run().
        new TargetArgumentExtraTask(manager, event, "b", 7).run();
        // Running the main looper's pending work is what hands the event to the result callback.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(event), delivered);
        assertTrue(manager.dirty);
    }
}
