/*
 * Runs whole calls end to end against a CloudServer. Before each test MainActivity starts,
 * connects and logs in over the calling channel, and the plugin's CallManager is kept. The far
 * end's CallService logs each request it receives as a string. Messages the engine sends to Dart
 * are captured by replacing its dart handler, and await() and sent() poll those two logs with 10
 * ms sleeps for up to 5 s. Tests drive calls through call(), through placeCall on the far end, or
 * on the manager directly, then check the CallSession the manager holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.server.CallService;
import unnamed.server.CloudServer;

/** Calls through the calling plugin from the started activity, against the server stand-in as the far end. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * Method channel the plugin serves; events come back on call_events/<call id> channels and on
     * this channel's onEvent.
     */
    static final String CHANNEL = "plugins.calling/client";

    /**
     * await() iterates this list while the handler may add to it, which a copy-on-write list
     * allows without ConcurrentModificationException.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    CallService farEnd;
    DartDriver dart;
    CallManager manager;

    @Before
    public void start() throws Exception {
        CloudServer server = CloudServer.start();
        farEnd = server.gateway.calls;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartDriver(activity.flutterEngine);
        // Every message bound for Dart is logged as its channel plus the described message, and
        // any reply callback gets null at once so none stays pending.
        activity.flutterEngine.dart = (channel, message, reply) -> {
            events.add(channel + " " + DartDriver.describe(message));
            if (reply != null) {
                reply.reply(null);
            }
        };
        // Connects to this test's server only, then logs in; login replies a map.
        assertNull(dart.call(CHANNEL, "connect", args("servers", java.util.Collections.singletonList(server.gatewayAddress))));
        assertTrue(dart.call(CHANNEL, "login", args("username", "alice@demo.calls", "password", "alice-pass")) instanceof Map);
        CallingPlugin plugin = null;
        // Keeps the last CallingPlugin among the engine's plugins; if there is none, the next line
        // throws NullPointerException.
        for (FlutterPlugin registered : activity.flutterEngine.plugins) {
            plugin = registered instanceof CallingPlugin ? (CallingPlugin) registered : plugin;
        }
        manager = plugin.client.authenticator.callManager;
    }

    @After
    public void stop() throws InterruptedException {
        // JUnit runs this after every test, failed ones too, closing the connection that start()
        // opened.
        dart.call(CHANNEL, "disconnect", args());
    }

    /**
     * Takes alternating keys and values, so ("a", 1, "b", 2) gives {a=1, b=2}; keys must be
     * Strings.
     */
    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            args.put((String) pairs[i], pairs[i + 1]);
        }
        return args;
    }

    /** A call method through the channel. */
    Object call(String method, Object... pairs) throws InterruptedException {
        return dart.call(CHANNEL, method, args(pairs));
    }

    /** Waits until one event shows every text, or fails after 5 s. */
    void await(String... texts) throws InterruptedException {
        // Each of the 500 rounds idles the main looper first so posted messages reach the handler,
        // and all texts must sit in one event, not spread across several.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String event : events) {
                boolean all = true;
                for (String text : texts) {
                    all &= event.contains(text);
                }
                if (all) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError(String.join(", ", texts) + " not in " + events);
    }

    /** The far end accepts the call's re-INVITE: its action ends done (3) with the far end's answer set. */
    void accepted(CallSession session) throws InterruptedException {
        // Polls only the action's state; the answer type is checked once the state has reached 3.
        for (int i = 0; i < 500 && session.reinviteAction.state != 3; i++) {
            Thread.sleep(10);
        }
        assertEquals(3, session.reinviteAction.state);
        assertEquals(com.voximplant.webrtc.SessionDescription.Type.ANSWER, session.peerConnection.remoteDescription.type);
    }

    /** The far end's first request starting with prefix, waiting for it up to 5 s. */
    String sent(String prefix) throws InterruptedException {
        // Rescans every request from the start each round, so the earliest match wins; null lets
        // the caller assert with the whole log as its message.
        for (int i = 0; i < 500; i++) {
            for (String request : farEnd.received) {
                if (request.startsWith(prefix)) {
                    return request;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void outgoingCallRingsConnectsAndStartsAudio() throws Exception {
        // The call method replies with the new call's id.
        String callId = (String) call("call", "number", "bob@demo.calls");
        await("call_events/" + callId, "event=callAudioStarted");
        await("call_events/" + callId, "event=iceCompleted");
        // Order is judged by where each event name first appears in the joined log.
        String all = events.toString();
        assertTrue(all, all.indexOf("event=callRinging") < all.indexOf("event=callConnected")
                && all.indexOf("event=callConnected") < all.indexOf("event=callAudioStarted"));
        // createCall is logged with -1.0, the number, false and the call id first; its offer must
        // carry an audio m-line.
        String create = sent("createCall [-1.0, bob@demo.calls, false, " + callId);
        assertNotNull(farEnd.received.toString(), create);
        assertTrue(create, create.contains("m=audio"));
        CallSession session = manager.calls.get(callId);
        // After connecting and starting audio the session sits in state 3.
        assertEquals(3, session.state);
        // The far end's answer and its candidate (checked, then added) reached the peer connection.
        assertTrue(session.peerConnection.remoteDescription.description.contains("m=audio"));
        // Field 4 of a candidate line is its address, so this is the far end's candidate on
        // 127.0.0.1.
        assertEquals("127.0.0.1", session.peerConnection.peerConnection.remoteCandidates.get(0).sdp.split(" ")[4]);
    }

    @Test
    public void incomingCallIsAnsweredThenHungUp() throws Exception {
        // A call to "callback" fails and the far end calls back.
        String failed = (String) call("call", "number", "callback");
        // Code 486 and the far end's description reach the failed call's own event channel.
        await("call_events/" + failed, "event=callFailed", "code=486", "description=Busy here, calling back");
        // The call back is announced on the main channel's onEvent, with the caller's user and
        // display names.
        await(CHANNEL + " onEvent", "event=incomingCall", "endpointUserName=far-end", "endpointDisplayName=Far End");
        // The failed call has left the manager, so the only id left is the incoming one.
        String callId = manager.calls.keySet().iterator().next();
        assertNull(call("answer", "callId", callId));
        await("call_events/" + callId, "event=callConnected");
        // The answer to the far end's audio offer.
        assertTrue(sent("acceptCall [" + callId).contains("m=audio 9 UDP/TLS/RTP/SAVPF 111"));
        assertNull(call("hangup", "callId", callId));
        await("call_events/" + callId, "event=callDisconnected");
        assertNotNull(sent("disconnectCall [" + callId));
        // A second hangup finds no call and is refused with ERROR_CALL_NOT_FOUND.
        assertEquals("ERROR_CALL_NOT_FOUND", ((FlutterException) call("hangup", "callId", callId)).code);
    }

    @Test
    public void localCandidatesFollowTheOfferInSipInfo() throws Exception {
        String callId = (String) call("call", "number", "bob@demo.calls");
        await("call_events/" + callId, "event=callConnected");
        // Waits up to 5 s for the TCP candidate without failing here; if it never came, the
        // asserts below print the log.
        for (int i = 0; i < 500 && !farEnd.received.toString().contains("a=candidate:2 1 tcp "); i++) {
            Thread.sleep(10);
        }
        // Candidates wait until createCall is sent, then go out batched (every 100 ms) as
        // sdpfrag SIP INFO: a JSON list of [line index, "a=candidate..."].
        String requests = farEnd.received.toString();
        int created = requests.indexOf("createCall [-1.0, bob@demo.calls, false, " + callId);
        String info = "sendSIPInfo [" + callId + ", voximplant, sdpfrag, [[0,\"a=candidate:";
        // The first candidate SIP INFO must come after createCall in the far end's log.
        assertTrue(requests, created >= 0 && requests.indexOf(info) > created);
        assertTrue(requests, requests.contains("a=candidate:1 1 udp 2122260223 127.0.0.1 ") && requests.contains("a=candidate:2 1 tcp "));
    }

    @Test
    public void sipInfoAndMessagesGoBothWays() throws Exception {
        String callId = (String) call("call", "number", "bob@demo.calls");
        await("call_events/" + callId, "event=callConnected");
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Note", "1");
        // Header X-Note goes out with the INFO, and the await below looks for it in the returned
        // event.
        assertNull(call("sendInfo", "callId", callId, "mimeType", "text/plain", "body", "ping", "headers", headers));
        // The far end echoes it back.
        await("event=sipInfoReceived", "type=text/plain", "body=ping", "X-Note=1");
        assertNull(call("sendMessage", "callId", callId, "message", "hello"));
        // The plain message travels the same way and returns as messageReceived.
        await("event=messageReceived", "message=hello");
    }

    @Test
    public void callReconnectsWithTheGateway() throws Exception {
        // placeCall has the far end call the logged-in user and returns that call's id.
        String callId = farEnd.placeCall("alice@demo.calls", new HashMap<>());
        await("event=incomingCall", "callId=" + callId);
        call("answer", "callId", callId);
        await("call_events/" + callId, "event=callConnected");
        // What the plugin's client tells the calls when its gateway socket drops and comes back.
        manager.reconnecting(false);
        await("call_events/" + callId, "event=callReconnecting");
        // Each manager-wide change becomes a per-call event: false gives callReconnecting, and
        // true gives callReconnected.
        manager.reconnecting(true);
        await("call_events/" + callId, "event=callReconnected");
    }

    /** ICE that never connects (the far end sends no candidate) ends in iceTimeout; ICE that connects does not. */
    @Test
    public void iceTimeoutOnlyWhenIceNeverConnects() throws Exception {
        // The plugin's setting reaches the calls at login; a longer one here, so that a slow run still connects in time.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.calling_ice_timeout), manager.iceTimeout);
        manager.iceTimeout = 1000;
        String connects = (String) call("call", "number", "bob@demo.calls");
        String silent = (String) call("call", "number", "no-candidate");
        await("call_events/" + silent, "event=callConnected");
        await("call_events/" + silent, "event=iceTimeout");
        await("call_events/" + connects, "event=iceCompleted");
        // The match is the call id followed by an iceTimeout event, as DartDriver.describe lays
        // out the log.
        assertFalse(events.toString(), events.toString().contains(connects + " {event=iceTimeout"));
    }

    /** Hold, sendVideo refusals (CallError codes) and acceptance, stats, audio device choice. */
    @Test
    public void holdSendVideoAndAudioDeviceThroughTheChannel() throws Exception {
        String callId = farEnd.placeCall("alice@demo.calls", new HashMap<>());
        await("event=incomingCall", "callId=" + callId);
        // Hold on an unanswered incoming call is refused with code 3.
        assertEquals("3", ((FlutterException) call("hold", "callId", callId, "enable", true)).code);
        call("answer", "callId", callId);
        await("call_events/" + callId, "event=callConnected");
        // No enable argument gives an argument error with this message.
        assertEquals("Call.sendVideo: Failed to get enable parameter", ((FlutterException) call("sendVideo", "callId", callId)).getMessage());
        // Without camera permission, enabling video is refused with code 6.
        assertEquals("6", ((FlutterException) call("sendVideo", "callId", callId, "enable", true)).code);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Video starts with a re-INVITE carrying the new offer and flags; asking again is refused with 1.
        assertNull(call("sendVideo", "callId", callId, "enable", true));
        assertNotNull(farEnd.received.toString(), sent("ReInvite [" + callId + ", {sendVideo=true}, v=0"));
        accepted(manager.calls.get(callId));
        assertEquals("1", ((FlutterException) call("sendVideo", "callId", callId, "enable", true)).code);
        assertNull(call("hold", "callId", callId, "enable", true));
        accepted(manager.calls.get(callId));
        // Once the call is on hold, turning video off is refused with code 5.
        assertEquals("5", ((FlutterException) call("sendVideo", "callId", callId, "enable", false)).code);
        manager.calls.get(callId).peerConnection.settings.videoReceiveEnabled = false;
        // With video receive disabled in the call's settings, screen sharing is refused with code
        // 2.
        assertEquals("2", ((FlutterException) call("sendVideo", "callId", callId, "enable", true, "screenSharing", true)).code);
        // Each second the stand-in's stats reach the call's quality monitor (DispatchRunnable 18, then 28).
        CallStatsTracker tracker = manager.calls.get(callId).statsTracker;
        // Waits up to 3 s for the first stats sample, which must show at least 50 packets
        // received.
        for (int i = 0; i < 300 && tracker.history.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(tracker.history.get(0).packetsReceived >= 50);
        // The chosen device becomes the active one; a missing device is an argument error.
        assertEquals("EARPIECE", call("selectAudioDevice", "audioDevice", "EARPIECE"));
        assertEquals("SPEAKER", call("selectAudioDevice", "audioDevice", "SPEAKER"));
        // A missing audioDevice argument comes back as this error message.
        assertEquals("AudioDeviceManager.selectAudioDevice: audioDevice is null", ((FlutterException) call("selectAudioDevice")).getMessage());
    }
}
