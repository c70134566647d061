/*
 * Drives TargetRunnable along two event paths of a call plugin and checks what reaches a recording
 * BinaryMessenger, which decodes every sent envelope with StandardMethodCodec into the shared sent
 * list. Kind 29 drains an EventDispatcher queue into the plugin state: an incoming call is
 * registered under its id at once, and reported through the result callback only after the main
 * looper runs. Kind 10 drains an endpoint notifier's queue into a CallHandler held by weak
 * reference, so once that reference is cleared events stay queued.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class TargetRunnableTest {
    /**
     * Shared by the messenger and the result callback, so sends on a channel and callback results
     * land in one ordered list.
     */
    final List<Object> sent = new ArrayList<>();
    final BinaryMessenger messenger = new BinaryMessenger() {
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            sent.add(List.of(channel, StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
        }
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {}
        public void setMessageHandler(String channel, BinaryMessageHandler handler, HandlerQueue queue) {}
    };
    /**
     * Instance fields, so JUnit builds a fresh call and endpoint for each test and nothing set on
     * them in one test reaches the other.
     */
    final CallSession call = new CallSession("c9", null, null);
    final ParticipantKey ann = new ParticipantKey("e1", "Ann", "ann", 1, null);

    @Test
    public void incomingCallIsRegisteredAndReported() {
        CallPluginState plugin = new CallPluginState();
        MultiRoleWrapper registry = new MultiRoleWrapper(11, null, new HashMap<String, Object>());
        plugin.registry = registry;
        plugin.messenger = messenger;
        plugin.textureRegistry = new io.flutter.embedding.engine.renderer.e();
        plugin.handler = new Handler(Looper.getMainLooper());
        plugin.callback = new ResultCallback() {
            public void onResult(Object value) { sent.add(value); }
            public void onError(String code, String message) {}
        };
        // Runnable::run executes dispatched work on the calling thread, so it finishes inside
        // run().
        EventDispatcher dispatcher = new EventDispatcher(Runnable::run);
        dispatcher.listener = plugin;
        call.endpointManager.endpoints.add(ann);
        dispatcher.queue.add(new IncomingCallEvent(call, true, Map.of("X-H", "v")));
        new TargetRunnable(29, dispatcher).run();
        // Registration is checked before idling the looper; only the report waits for it.
        assertSame(call, ((CallHandler) ((HashMap<?, ?>) registry.primary).get("c9")).call);
        ShadowLooper.idleMainLooper();
        Map<String, Object> event = new HashMap<>(Map.of("event", "incomingCall", "callId", "c9", "video", true, "headers", Map.of("X-H", "v"),
                "endpointId", "e1", "endpointUserName", "ann", "endpointDisplayName", "Ann", "endpointPlace", 1));
        // Put separately because Map.of rejects null values.
        event.put("endpointSipUri", null);
        assertEquals(List.of(event), sent);
    }

    @Test
    public void endpointEventsReachTheCallHandler() {
        VideoTrackKey stream = new VideoTrackKey("v1", "s1", VideoStreamType.SCREEN_SHARING);
        ann.videoStreams.put("v1", stream);
        CallHandler handler = new CallHandler(messenger, null, null, call);
        ann.notifier.request.listenerRef = new WeakReference<>(handler);
        // Queues three endpoint changes in order: a stream added, the same stream stopped for an
        // automatic reason, and the endpoint released.
        ann.notifier.postEndpointEvent(new VideoStreamAddedEvent(ann, stream));
        ann.updateStream("s1", StreamHideReason.AUTOMATIC);
        ann.release(true);
        // One run flushes all three to call_events/c9 in the order they were queued.
        new TargetRunnable(10, ann.notifier.request).run();
        // The handler keeps the added stream in its own map even though it was stopped afterwards.
        assertSame(stream, handler.videoStreams.get("v1"));
        String channel = "call_events/c9";
        assertEquals(List.of(
                List.of(channel, Map.of("event", "remoteVideoStreamAdded", "endpointId", "e1", "videoStreamId", "v1", "videoStreamType", 1)),
                List.of(channel, Map.of("event", "stopReceivingVideoStream", "endpointId", "e1", "videoStreamId", "v1", "reason", 1)),
                List.of(channel, Map.of("event", "endpointRemoved", "endpointId", "e1"))), sent);
        ann.notifier.request.listenerRef = new WeakReference<CallHandler>(null);
        ann.notifier.postEndpointEvent(new VoiceStartedEvent(ann));
        new TargetRunnable(10, ann.notifier.request).run();
        // With no reachable handler the voice event stays queued rather than being dropped.
        assertEquals(1, ((Collection<?>) ann.notifier.request.queue).size());
    }
}
