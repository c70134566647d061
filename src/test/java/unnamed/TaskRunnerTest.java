package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    @Test
    public void callEventsReachFlutterAndAnEndedCallLeavesTheRegistry() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        List<Object> events = new ArrayList<>();
        engine.dart = (channel, message, reply) -> events.add(DefaultCallCodec.INSTANCE.decodeEnvelope(message));
        CallSession call = new CallSession("c1", null, null);
        call.name = "c1";
        MultiRoleWrapper registry = new MultiRoleWrapper(11);
        ((HashMap) registry.primary).put("c1", call);
        CallListener listener = new CallListener(engine, "call_c1", call, registry);
        call.listeners.add(listener);
        ParticipantKey endpoint = new ParticipantKey("e1");
        endpoint.userName = "bob";
        call.endpoints.add(endpoint);

        ComposeRequest bridge = new ComposeRequest();
        ConcurrentLinkedQueue<ChannelEvent> queue = new ConcurrentLinkedQueue<>();
        bridge.events = queue;
        bridge.listeners = new CopyOnWriteArrayList<>();
        queue.add(new CallConnectedEvent(Collections.singletonMap("X-a", "1")));
        new TaskRunner(19, bridge).run();
        assertTrue(events.isEmpty());
        assertEquals(1, queue.size());

        ((CopyOnWriteArrayList) bridge.listeners).add(listener);
        queue.add(new EndpointAddedEvent(endpoint));
        VideoStreamImpl screen = new VideoStreamImpl("v1", "screen_sharing");
        queue.add(new LocalVideoStreamAddedEvent(screen));
        queue.add(new LocalVideoStreamAddedEvent(new VideoStreamImpl("v2", "video")));
        queue.add(new LocalVideoStreamRemovedEvent(screen));
        queue.add(new CallStatsReceivedEvent());
        queue.add(new CallDisconnectedEvent(call, null, true));
        new TaskRunner(19, bridge).run();

        assertEquals(5, events.size());
        assertEquals("callConnected", ((Map) events.get(0)).get("event"));
        assertEquals("1", ((Map) ((Map) events.get(0)).get("headers")).get("X-a"));
        Map added = (Map) events.get(1);
        assertEquals(Arrays.asList("endpointAdded", "e1", "bob"), Arrays.asList(added.get("event"), added.get("endpointId"), added.get("endpointUserName")));
        assertNull(endpoint.listener);
        assertEquals(1, ((Map) events.get(2)).get("videoStreamType"));
        assertEquals("localVideoStreamRemoved", ((Map) events.get(3)).get("event"));
        Map ended = (Map) events.get(4);
        assertEquals(Arrays.asList("callDisconnected", true), Arrays.asList(ended.get("event"), ended.get("answeredElsewhere")));
        assertTrue(((HashMap) registry.primary).isEmpty());
        assertTrue(call.listeners.isEmpty());
        assertTrue(queue.isEmpty());
    }

    @Test
    public void collectedWebviewInstancesAreReleasedOnTheDartSide() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        List<String> sent = new ArrayList<>();
        PigeonCodec codec = new PigeonCodec();
        engine.dart = (channel, message, reply) -> {
            sent.add(channel.substring(channel.lastIndexOf('.') + 1) + " " + codec.decodeMessage(message));
            reply.reply(codec.encodeMessage(Collections.singletonList(null)));
        };
        WeakRefTracker tracker = new WeakRefTracker(new CallbackHolder(0, new PigeonInstances(engine)));
        tracker.addWeak(new Object(), 7L);
        ((Map<Long, TrackedReference>) tracker.weakRefs).get(7L).enqueue();
        new TaskRunner(5, tracker).run();
        assertEquals(Arrays.asList("removeStrongReference [7]"), sent);
        assertTrue(((Map) tracker.weakRefs).isEmpty());
        assertTrue(((Map) tracker.refIndex).isEmpty());
        // The task reposted itself; once closed it stops.
        tracker.closed = true;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(1, sent.size());
    }

    @Test
    public void pigeonRepliesAreSuccessErrorOrNoConnection() {
        List<Throwable> results = new ArrayList<>();
        JavaObjectRegistry callback = new JavaObjectRegistry(7L, 0) {
            public void onResult(Throwable error) { results.add(error); }
        };
        ReplyHandler reply = new ReplyHandler(0, callback);
        reply.onReply(Collections.singletonList(null), "ch");
        reply.onReply(Arrays.asList("bad", "no such id", null), "ch");
        reply.onReply(null, "ch");
        assertNull(results.get(0));
        assertEquals("bad", ((FlutterException) results.get(1)).code);
        assertEquals("channel-error", ((FlutterException) results.get(2)).code);
        assertEquals("Unable to establish connection on channel: 'ch'.", results.get(2).getMessage());
    }

    @Test
    public void reconnectOpensANewConnectionToTheSameUrl() throws Exception {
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
            for (int i = 0; i < 200 && server.getPort() == 0; i++) {
                Thread.sleep(10);
            }
            OkHttpClient client = new OkHttpClient();
            CountDownLatch told = new CountDownLatch(1);
            ConnectionTask task = new ConnectionTask("ws://127.0.0.1:" + server.getPort() + "/platform", client) {
                public void onOpen(WebSocket webSocket, Response response) { told.countDown(); }
            };
            ConnectionState old = task.state;
            new TaskRunner(25, task).run();
            assertNotSame(old, task.state);
            assertSame(task, task.state.owner);
            assertEquals(old.url, task.state.url);
            assertTrue(opened.await(10, TimeUnit.SECONDS));
            assertTrue(told.await(10, TimeUnit.SECONDS));
            task.state.socket.close(1000, null);
            client.dispatcher().executorService().shutdown();
        } finally {
            server.stop(1000);
        }
    }

    @Test
    public void iceRestartUsesTheNamedServersOrFailsAndAppliesTheWaitingOffer() {
        CallSession call = new CallSession("c1", null, new PeerConnectionClient(new PeerConnection()));
        call.iceConfig = new IceConfig();
        call.name = "alice";
        List<String> named = Arrays.asList("turn:a");
        call.iceConfig.byName.put("alice", named);
        call.iceConfig.defaultServers = Arrays.asList("stun:default");
        IceRestartTask task = new IceRestartTask(call);
        new TaskRunner(18, task).run();
        assertSame(named, call.peerConnection.iceServers);
        assertTrue(call.restarting);

        call.name = "bob";
        new TaskRunner(18, task).run();
        assertEquals(Arrays.asList("stun:default"), call.peerConnection.iceServers);

        call.iceConfig.defaultServers = null;
        new TaskRunner(18, task).run();
        assertEquals(4, task.state);
        assertFalse(call.restarting);

        IceRestartCall waiting = new IceRestartCall("c2", null, null);
        waiting.restarting = true;
        new TaskRunner(20, waiting).run();
        assertFalse(waiting.restarting);
        assertFalse(waiting.iceRestarted);

        // A re-INVITE that waited for the restart: the wait ends and the offer is applied, then answered.
        List<SignalingRequest> sent = new ArrayList<>();
        call = new CallSession("c3", sent::add, new PeerConnectionClient(new PeerConnection()));
        call.restarting = true;
        java.util.concurrent.FutureTask<Object> wait = new java.util.concurrent.FutureTask<>(() -> null);
        call.iceFuture = wait;
        SessionDescription offer = new SessionDescription(SessionDescription.Type.OFFER, "v=0 offer");
        SessionState reinvite = new SessionState(call, offer);
        call.pendingActions.add(reinvite);
        new TaskRunner(17, reinvite).run();
        assertTrue(wait.isCancelled());
        assertNull(call.iceFuture);
        assertFalse(call.restarting);
        assertTrue(call.pendingActions.isEmpty());
        assertEquals("v=0 offer", call.sdp);
        assertEquals(1, sent.size());
    }

    @Test
    public void callActionOutcomes() {
        CallError[] errors = new CallError[1];
        new TaskRunner(14, (HoldCallback) e -> errors[0] = e).run();
        assertEquals(3, errors[0].code);
        assertEquals("Hold is not supported for conference call", errors[0].message);

        CallActionSink sink = new CallActionSink(new CallSession("c1", null, null));
        new TaskRunner(15, sink).run();
        boolean[] done = {false};
        sink.listener = () -> done[0] = true;
        new TaskRunner(15, sink).run();
        assertTrue(done[0]);
        new TaskRunner(16, new ActionWrapper(sink)).run();
        assertEquals(9, sink.state);

        Object[] completed = new Object[2];
        new TaskRunner(11, (ResultHandler) (code, status) -> {
            completed[0] = code;
            completed[1] = status.code;
        }).run();
        assertEquals(Arrays.asList(-1, 9), Arrays.asList(completed));
    }

    @Test
    public void hoverExitIsDispatchedOnlyWhenStillAnExit() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewHost host = new ViewHost(view);
        long now = SystemClock.uptimeMillis();
        host.hoverExitPending = true;
        host.lastHoverEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_EXIT, 1, 1, 0);
        new TaskRunner(1, host).run();
        assertFalse(host.hoverExitPending);

        host.hoverExitPending = true;
        host.lastHoverEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
        try {
            new TaskRunner(1, host).run();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("The ACTION_HOVER_EXIT event was not cleared.", e.getMessage());
        }
        assertFalse(host.hoverExitPending);
    }

    @Test
    public void contentCaptureReportsDisappearedThenAppearedNodes() {
        int[] layouts = {0};
        LayoutOwner owner = new LayoutOwner() {
            public void measureAndLayout(boolean sendPointerUpdate) { layouts[0]++; }
            public SemanticsOwner getSemanticsOwner() { return () -> "root"; }
        };
        int[] signals = {0};
        ContentCaptureTracker tracker = new ContentCaptureTracker(owner, value -> signals[0]++);
        tracker.enabled = true;
        tracker.sending = true;
        List<Integer> tracked = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            tracked.add(i);
        }
        tracker.trackedIds = ChangeSet.of(tracked);
        tracker.nodes = new HashSet<>(Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9, 11));
        tracker.parentId = 99;
        new TaskRunner(4, tracker).run();

        assertEquals(1, layouts[0]);
        assertEquals(2, signals[0]);
        List<String> got = new ArrayList<>();
        for (ContentCaptureEvent e : tracker.session) {
            got.add(e.type + " " + e.id + " " + e.parentId);
        }
        assertEquals(Arrays.asList("VIEW_DISAPPEAR 1 99", "VIEW_DISAPPEAR 10 99", "VIEW_APPEAR 11 99"), got);
        assertFalse(tracker.sending);
        assertTrue(tracker.pending.isEmpty());
    }
}
