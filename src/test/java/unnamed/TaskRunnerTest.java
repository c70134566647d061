/*
 * Runs TaskRunner with several kinds, each running a different body on the object it is given, and
 * checks the side effects. Call events are forwarded to a Flutter channel, collected tracked
 * instances are reported back over a Pigeon channel, a WebSocket connection is reopened, ICE
 * restarts and deferred re-invites update call state, call actions notify listeners, and
 * content-capture node sets are diffed into appear and disappear events. Each test builds its own
 * engine, registries and queues, and Robolectric supplies the main looper that some paths post
 * work to.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.voximplant.webrtc.PeerConnection;
import com.voximplant.webrtc.SessionDescription;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    @Test
    public void callEventsReachFlutter() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        List<Map> events = new ArrayList<>();
        // Every message sent toward Dart is decoded and captured; the channel and reply are
        // ignored.
        engine.dart = (channel, message, reply) -> events.add((Map) StandardMethodCodec.INSTANCE.decodeEnvelope(message));
        CallSession call = new CallSession("c1", null, null);
        call.name = "c1";
        MultiRoleWrapper registry = new MultiRoleWrapper(11);
        ((HashMap) registry.primary).put("c1", call);
        CallListener listener = new CallListener(engine, "call_c1", call, registry);
        call.listeners.add(listener);
        ParticipantKey endpoint = new ParticipantKey("e1");
        ComposeRequest bridge = new ComposeRequest();
        ConcurrentLinkedQueue<ChannelEvent> queue = new ConcurrentLinkedQueue<>();
        bridge.events = queue;
        bridge.listeners = new CopyOnWriteArrayList<>();

        queue.add(new CallConnectedEvent(Collections.singletonMap("X-a", "1")));
        // The first drain sends nothing because no listener is attached, yet callConnected is the
        // first name later, so the event is kept until a listener exists.
        new TaskRunner(19, bridge).run();
        assertTrue(events.isEmpty());

        ((CopyOnWriteArrayList) bridge.listeners).add(listener);
        queue.add(new EndpointAddedEvent(endpoint));
        VideoStreamImpl screen = new VideoStreamImpl("v1", "screen_sharing");
        queue.add(new LocalVideoStreamAddedEvent(screen));
        queue.add(new LocalVideoStreamRemovedEvent(screen));
        // The stats event produces no Flutter message: six events are queued after connect but
        // only five names come out.
        queue.add(new CallStatsReceivedEvent());
        queue.add(new CallDisconnectedEvent(call, null, true));
        new TaskRunner(19, bridge).run();

        List<Object> names = new ArrayList<>();
        for (Map event : events) {
            names.add(event.get("event"));
        }
        // Names come out in queue order.
        assertEquals(Arrays.asList("callConnected", "endpointAdded", "localVideoStreamAdded", "localVideoStreamRemoved", "callDisconnected"), names);
        assertEquals("e1", events.get(1).get("endpointId"));
        // A stream of kind screen_sharing is reported with videoStreamType 1.
        assertEquals(1, events.get(2).get("videoStreamType"));
        assertEquals(true, events.get(4).get("answeredElsewhere"));
        // The disconnect both unregisters the call and detaches the listener from it.
        assertTrue(((HashMap) registry.primary).isEmpty());
        assertTrue(call.listeners.isEmpty());
    }

    @Test
    public void collectedWebviewInstancesReleased() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        List<String> sent = new ArrayList<>();
        PigeonCodec codec = new PigeonCodec();
        engine.dart = (channel, message, reply) -> {
            sent.add(channel.substring(channel.lastIndexOf('.') + 1) + " " + codec.decodeMessage(message));
            // The fake Dart side answers every message with a single null result, so each send
            // gets a reply.
            reply.reply(codec.encodeMessage(Collections.singletonList(null)));
        };
        WeakRefTracker tracker = new WeakRefTracker(new CallbackHolder(0, new PigeonInstances(engine)));
        // The reference is entered in both maps under id 7 and then enqueued by hand, standing
        // where collection would have put it.
        TrackedReference ref = new TrackedReference(new Object(), (ReferenceQueue<Object>) tracker.queue);
        ((Map<Long, TrackedReference>) tracker.weakRefs).put(7L, ref);
        ((Map<TrackedReference, Long>) tracker.refIndex).put(ref, 7L);
        ((Map<Long, TrackedReference>) tracker.weakRefs).get(7L).enqueue();
        // Kind 5 takes the enqueued reference, sends removeStrongReference with its id, and drops
        // the map entry.
        new TaskRunner(5, tracker).run();
        assertEquals(Arrays.asList("removeStrongReference [7]"), sent);
        assertTrue(((Map) tracker.weakRefs).isEmpty());
        tracker.closed = true;
        // With closed set, four seconds of main-looper time send nothing more, so no later poll
        // reports anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, sent.size());

        List<Throwable> results = new ArrayList<>();
        ReplyHandler reply = new ReplyHandler(0, new JavaObjectRegistry(7L, 0) {
            public void onResult(Throwable error) { results.add(error); }
        });
        // A three-element reply yields an error whose code is the first element, "bad"; a null
        // reply yields the code "channel-error".
        reply.onReply(Arrays.asList("bad", "no such id", null), "ch");
        reply.onReply(null, "ch");
        assertEquals("bad channel-error", ((FlutterException) results.get(0)).code + " " + ((FlutterException) results.get(1)).code);
    }

    @Test
    public void reconnectOpensANewConnection() throws Exception {
        CountDownLatch opened = new CountDownLatch(1);
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            public void onOpen(org.java_websocket.WebSocket c, ClientHandshake h) { opened.countDown(); }
            public void onClose(org.java_websocket.WebSocket c, int code, String reason, boolean remote) { }
            public void onMessage(org.java_websocket.WebSocket c, String message) { }
            public void onError(org.java_websocket.WebSocket c, Exception e) { }
            public void onStart() { }
        };
        server.start();
        try {
            // getPort stays 0 until the server has bound its ephemeral port, so this waits up to
            // about two seconds.
            for (int i = 0; i < 200 && server.getPort() <= 0; i++) {
                Thread.sleep(10);
            }
            OkHttpClient client = new OkHttpClient();
            CountDownLatch told = new CountDownLatch(1);
            // Only onOpen is overridden, to count down a latch; the task's connection state is
            // checked separately.
            ConnectionTask task = new ConnectionTask("ws://127.0.0.1:" + server.getPort() + "/platform", client) {
                public void onOpen(WebSocket webSocket, Response response) { told.countDown(); }
            };
            ConnectionState old = task.state;
            // Kind 25 swaps in a fresh state owned by the task and opens a new socket, confirmed
            // by both the server latch and the client latch.
            new TaskRunner(25, task).run();
            assertNotSame(old, task.state);
            assertSame(task, task.state.owner);
            assertTrue(opened.await(10, TimeUnit.SECONDS));
            assertTrue(told.await(10, TimeUnit.SECONDS));
            task.state.socket.close(1000, null);
            // Closing the socket and shutting down the client's dispatcher threads keeps them from
            // outliving the test, and the finally block stops the server even when an assertion
            // fails.
            client.dispatcher().executorService().shutdown();
        } finally {
            server.stop(1000);
        }
    }

    @Test
    public void iceRestart() {
        CallSession call = new CallSession("c1", null, new PeerConnectionClient(new PeerConnection()));
        call.iceConfig = new IceConfig();
        call.name = "alice";
        // ICE servers are looked up by the call's name; a matching entry is applied to the peer
        // connection in place of the defaults and marks the call as restarting.
        call.iceConfig.byName.put("alice", Arrays.asList("turn:a"));
        call.iceConfig.defaultServers = Arrays.asList("stun:default");
        IceRestartTask task = new IceRestartTask(call);
        new TaskRunner(18, task).run();
        assertEquals(Arrays.asList("turn:a"), call.peerConnection.iceServers);
        assertTrue(call.restarting);
        call.name = "bob";
        // With an unknown name and no defaults left, kind 18 ends in state 4 and clears
        // restarting.
        call.iceConfig.defaultServers = null;
        new TaskRunner(18, task).run();
        assertEquals(4, task.state);
        assertFalse(call.restarting);

        IceRestartCall waiting = new IceRestartCall("c2", null, null);
        waiting.restarting = true;
        // Kind 20 clears the restarting flag on this call type.
        new TaskRunner(20, waiting).run();
        assertFalse(waiting.restarting);

        List<SignalingRequest> sent = new ArrayList<>();
        call = new CallSession("c3", sent::add, new PeerConnectionClient(new PeerConnection()));
        call.restarting = true;
        FutureTask<Object> wait = new FutureTask<>(() -> null);
        call.iceFuture = wait;
        DeferredReInviteAction reinvite = new DeferredReInviteAction(call, new SessionDescription(SessionDescription.Type.OFFER, "v=0 offer"));
        call.pendingActions.add(reinvite);
        // Running the deferred re-invite cancels and clears the pending ICE future, ends the
        // restart, adopts the offer's SDP, and sends exactly one signaling request.
        new TaskRunner(17, reinvite).run();
        assertTrue(wait.isCancelled());
        assertNull(call.iceFuture);
        assertFalse(call.restarting);
        assertEquals("v=0 offer", call.sdp);
        assertEquals(1, sent.size());
    }

    @Test
    public void callActionOutcomes() {
        CallActionSink sink = new CallActionSink(new CallSession("c1", null, null));
        boolean[] done = {false};
        sink.listener = () -> done[0] = true;
        // Kind 15 calls the sink's listener directly.
        new TaskRunner(15, sink).run();
        assertTrue(done[0]);
        new TaskRunner(16, new ActionWrapper(sink)).run();
        // Kind 16 through the wrapper moves the sink to state 9.
        assertEquals(9, sink.state);

        // ThreeArgumentTask posts case 11 for a released audio track.
        AudioSinkListener released = new AudioSinkListener();
        new TaskRunner(11, released).run();
        // The released counter goes from 0 to 1 after one run.
        assertEquals(1, released.released);
    }

    @Test
    public void contentCaptureChanges() {
        int[] counts = {0, 0};
        LayoutOwner owner = new LayoutOwner() {
            public void measureAndLayout(boolean sendPointerUpdate) { }
            public SemanticsOwner getSemanticsOwner() { return () -> "root"; }
        };
        ContentCaptureTracker tracker = new ContentCaptureTracker(owner, value -> counts[1]++);
        tracker.enabled = true;
        tracker.sending = true;
        // Tracked ids 1 to 10 against current nodes 2 to 9 plus 11: id 1 and 10 vanished and 11 is
        // new, so two disappear events in ascending order come before one appear event.
        tracker.trackedIds = ChangeSet.of(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
        tracker.nodes = new HashSet<>(Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 11));
        new TaskRunner(4, tracker).run();

        List<String> got = new ArrayList<>();
        for (ContentCaptureEvent e : tracker.session) {
            got.add(e.type + " " + e.id);
        }
        assertEquals(Arrays.asList("VIEW_DISAPPEAR 1", "VIEW_DISAPPEAR 10", "VIEW_APPEAR 11"), got);
        assertEquals(2, counts[1]);
        // The tracker leaves sending mode after the batch is flushed.
        assertFalse(tracker.sending);
    }
}
