/*
 * Checks single call rules by running one task at a time with no network. ConferenceEventTask
 * handles an sdpfrag SIP INFO, and TaggedRunnable and TaskRunner refuse actions with CallError
 * codes. MultiTaskRunnable case 20 chooses among an AudioDeviceManager's devices, and
 * TargetArgumentExtraTask reorders video payloads in a created offer. Answers to a MethodResult
 * are posted through a main-looper Handler, so they show up only once the looper is idled.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.voximplant.webrtc.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;

/** Call rules: candidate checks, refusal codes, audio device choice, codec order. */
@RunWith(RobolectricTestRunner.class)
public class CallRulesTest {

    @Test
    public void remoteCandidatesNeedAMidEightFieldsAndAKnownTransportAndType() {
        PeerConnection pc = new PeerConnection();
        CallSession call = new CallSession("c1", null, new PeerConnectionClient(pc));
        call.sdpMidsByIndex.put(0, "0");
        // With a remote description already set, accepted candidates go straight into the peer
        // connection rather than into its queue.
        pc.setRemoteDescription(new SdpObserver() {
            public void onCreateSuccess(SessionDescription d) {}
            public void onSetSuccess() {}
            public void onCreateFailure(String e) {}
            public void onSetFailure(String e) {}
        }, new SessionDescription(SessionDescription.Type.OFFER, "v=0"));
        // SSLTCP and Relay are accepted despite their capitals, along with tcp, srflx and prflx.
        List<String> accepted = List.of("candidate:1 1 tcp 2 127.0.0.1 5000 typ srflx",
                "candidate:2 1 SSLTCP 2 127.0.0.1 5000 typ Relay", "candidate:3 1 udp 2 127.0.0.1 5000 typ prflx");
        // Refused: "type" in place of "typ", and a "typ" with no value, which leaves only seven
        // fields.
        List<String> refused = List.of("candidate:4 1 udp 2 127.0.0.1 5000 type host",
                "candidate:5 1 udp 2 127.0.0.1 5000 typ");
        // The body uses the same [line index, "a=" + candidate] JSON shape that the call itself
        // sends, opening with a pair at index 1.
        StringBuilder body = new StringBuilder("[[1,\"a=candidate:6 1 udp 2 127.0.0.1 5000 typ host\"]");
        for (String c : accepted) body.append(",[0,\"a=").append(c).append("\"]");
        for (String c : refused) body.append(",[0,\"a=").append(c).append("\"]");
        SipInfoMessage info = new SipInfoMessage();
        info.params = new ArrayList<>(List.of("c1", "voximplant", "sdpfrag", body.append("]").toString()));
        new ConferenceEventTask(call, info, 1).run();
        List<String> added = new ArrayList<>();
        for (IceCandidate c : pc.remoteCandidates) added.add(c.sdp);
        // Index 1 has no mid, so its candidate is skipped.
        assertEquals(accepted, added);
        assertTrue(call.peerConnection.queuedCandidates.isEmpty());
    }

    @Test
    public void refusalsCarryTheirCodes() {
        List<String> answers = new ArrayList<>();
        MethodResult result = new MethodResult() {
            public void success(Object r) { answers.add("success"); }
            public void error(String code, String message, Object details) { answers.add(code + " " + message); }
            public void notImplemented() {}
        };
        // MultiRoleWrapper 13 answers result through the main-looper Handler, which is why answers
        // stays empty until the looper is idled.
        MultiRoleWrapper reply = new MultiRoleWrapper(13, new HandlerOwner(new Handler(Looper.getMainLooper())), result);
        CallSession call = new CallSession("c1", null, null);
        List<Integer> codes = new ArrayList<>();
        CallErrorListener listener = e -> codes.add(e.code);
        // State 4 refuses with code 8 and state 5 with code 3, both for a method result (11) and
        // for an error listener (12).
        call.state = 4;
        new TaggedRunnable(11, call, reply).run();
        new TaggedRunnable(12, call, listener).run();
        call.state = 5;
        new TaggedRunnable(11, call, reply).run();
        new TaggedRunnable(12, call, listener).run();
        // TaskRunner 13 and 14 take no call: one answers code 2, and the other gives its hold
        // callback code 3.
        new TaskRunner(13, reply).run();
        new TaskRunner(14, (HoldCallback) e -> codes.add(e.code)).run();
        assertTrue(answers.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("8 Call is reconnecting", "3 Call is not started or already ended",
                "2 Video functionality is disabled"), answers);
        assertEquals(List.of(8, 3, 3), codes);
    }

    /**
     * Runs case 20 of MultiTaskRunnable, which selects the given device on the manager; NONE
     * deselects.
     */
    static void select(AudioDeviceManager m, AudioDeviceKind device) {
        new MultiTaskRunnable(20, m, device).run();
    }

    @Test
    public void audioDeviceChoiceFollowsItsRules() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceManager m = new AudioDeviceManager(audio);
        m.availableDevices.addAll(List.of(AudioDeviceKind.SPEAKER, AudioDeviceKind.EARPIECE, AudioDeviceKind.BLUETOOTH));
        // A video call deselecting the speaker skips the earpiece; the choice leads the order.
        m.videoCall = true;
        select(m, AudioDeviceKind.NONE);
        assertEquals(AudioDeviceKind.BLUETOOTH, m.activeDevice);
        // With Bluetooth active the speakerphone stays off.
        assertFalse(audio.isSpeakerphoneOn());
        m.videoCall = false;
        // As an audio-only call, deselecting now picks the earpiece.
        select(m, AudioDeviceKind.NONE);
        assertEquals(AudioDeviceKind.EARPIECE, m.activeDevice);
        select(m, AudioDeviceKind.SPEAKER);
        assertEquals(AudioDeviceKind.SPEAKER, m.activeDevice);
        assertTrue(audio.isSpeakerphoneOn());
        // A device not available is refused, and so is the earpiece while a wired headset is active.
        select(m, AudioDeviceKind.WIRED_HEADSET);
        m.activeDevice = AudioDeviceKind.WIRED_HEADSET;
        select(m, AudioDeviceKind.EARPIECE);
        // Both refusals leave SPEAKER selected, and the directly set WIRED_HEADSET stays active.
        assertEquals(List.of(AudioDeviceKind.SPEAKER, AudioDeviceKind.WIRED_HEADSET), List.of(m.selectedDevice, m.activeDevice));
        // The speaker alone stays selected when deselected; an empty list selects nothing.
        AudioDeviceManager speakerOnly = new AudioDeviceManager(audio);
        speakerOnly.availableDevices.add(AudioDeviceKind.SPEAKER);
        select(speakerOnly, AudioDeviceKind.NONE);
        assertEquals(AudioDeviceKind.SPEAKER, speakerOnly.selectedDevice);
        AudioDeviceManager none = new AudioDeviceManager(audio);
        select(none, AudioDeviceKind.NONE);
        // The empty manager ends with its comparator not favouring a selected device.
        assertFalse(none.deviceComparator.prioritizeSelectedDevice);
    }

    /**
     * Returns the SDP that TargetArgumentExtraTask passes to onCreateSuccess for the given
     * videoCodec; the callback has to run inside run(), or get(0) throws.
     */
    static String created(int codec, String sdp) {
        PeerConnectionClient client = new PeerConnectionClient(new PeerConnection());
        client.settings.videoCodec = codec;
        CallEventSink sink = new CallEventSink(0, null);
        sink.client = client;
        List<String> got = new ArrayList<>();
        new TargetArgumentExtraTask(sink, new CreateResultCallback() {
            public void onCreateSuccess(SessionDescription d) { got.add(d.description); }
            public void onCreateFailure(String error) {}
        }, new SessionDescription(SessionDescription.Type.OFFER, sdp), 0).run();
        return got.get(0);
    }

    @Test
    public void vp8PreferenceLeadsTheVideoLineAndNoPreferenceKeepsIt() {
        String sdp = "v=0\r\nm=audio 9 RTP/SAVPF 111 96\r\nm=video 9 RTP/SAVPF 100 96\r\n"
                + "a=rtpmap:100 H264/90000\r\na=rtpmap:96 VP8/90000\r\n";
        // Codec 1 moves payload 96, the VP8 one, ahead of 100 on the video line and leaves the
        // audio line's "111 96" as it is; codec 0 returns the SDP unchanged.
        assertEquals(sdp.replace("100 96", "96 100"), created(1, sdp));
        assertEquals(sdp, created(0, sdp));
    }
}
