/*
 * Exercises ThreeArgumentTask in four roles chosen by argument types and kind: setting a
 * crash-report custom key and answering a Kotlin callback, handing a background push to the
 * messaging background service, and handling a transport close on a gateway connection and on a
 * gateway connector. Work finished on other threads is awaited with latches or short polling
 * loops. The push tests reset static queues, preferences and the foreground flag first, because
 * those persist between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThreeArgumentTaskTest {
    @Test
    public void setCustomKeyAnswersSuccessAndStoresTheKey() throws Exception {
        Object[] answer = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        // The callback receives a Kotlin Result, whose string form shows success carrying Unit.
        kotlin.jvm.functions.Function1<Object, kotlin.Unit> callback = r -> {
            answer[0] = r;
            done.countDown();
            return kotlin.Unit.INSTANCE;
        };
        new ThreeArgumentTask("plan", "pro", callback, null).run();
        // The answer comes from another thread, so the latch waits up to five seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("Success(kotlin.Unit)", answer[0].toString());

        KeyValueStore keys = (KeyValueStore) CrashReporter.instance().core.metadata.customKeys.store;
        // The key store may be written after the callback fires, so this polls for up to about a
        // second.
        for (int i = 0; i < 50 && !keys.values.containsKey("plan"); i++) {
            Thread.sleep(20);
        }
        assertEquals("pro", keys.values.get("plan"));
    }

    @Test
    public void backgroundPushStartsTheServiceWithTheMessage() {
        Context context = RuntimeEnvironment.getApplication();
        // A saved callback handle is what lets the push be forwarded; the drop test below clears
        // it to take the other branch.
        context.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).edit().putLong("callback_handle", 7L).commit();
        // With the app marked as not in the foreground, the message goes to the background
        // service.
        AppState.foreground = false;
        MessagePayload message = new MessagePayload();
        message.bundle.putString("google.message_id", "m1");
        message.bundle.putString("gcm.notification.title", "Hi");
        message.bundle.putString("google.priority", "high");
        FlutterFirebaseMessagingBackgroundService.queue.clear();

        new ThreeArgumentTask(message, context, (Object) null, 15).run();

        assertEquals(1, FlutterFirebaseMessagingBackgroundService.queue.size());
        Intent intent = FlutterFirebaseMessagingBackgroundService.queue.get(0);
        // The message is serialized into the notification byte extra, and a high google.priority
        // sets highPriority to true.
        assertTrue(intent.getByteArrayExtra("notification").length > 0);
        assertTrue(intent.getBooleanExtra("highPriority", false));
        // A message with a notification is kept for the app to read.
        assertTrue(MessageCache.instance.containsKey("m1"));
    }

    @Test
    public void pushWithoutBackgroundHandlerIsDropped() {
        Context context = RuntimeEnvironment.getApplication();
        // With no saved handle the same call queues nothing.
        context.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).edit().clear().commit();
        AppState.foreground = false;
        FlutterFirebaseMessagingBackgroundService.queue.clear();

        new ThreeArgumentTask(new MessagePayload(), context, (Object) null, 15).run();

        assertTrue(FlutterFirebaseMessagingBackgroundService.queue.isEmpty());
    }

    /**
     * Records only the close reason and the reconnect count; the other callbacks do nothing.
     */
    static final class Listener implements GatewayListener {
        String closed;
        int reconnecting;

        @Override
        public void onConnectionClosed(Object connection, String reason) {
            closed = reason;
        }

        @Override
        public void onReconnecting() {
            reconnecting++;
        }

        @Override
        public void onReconnected() {
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onMessage(PayloadMessage message) {
        }
    }

    @Test
    public void gatewayCloseWithoutReconnectCleansUpAndTellsTheListener() {
        GatewayConnection gateway = new GatewayConnection(Executors.newSingleThreadScheduledExecutor());
        Transport transport = new Transport();
        Listener listener = new Listener();
        gateway.transport = transport;
        gateway.listener = listener;

        // A close from a transport that is no longer current changes nothing.
        new ThreeArgumentTask(gateway, new Transport(), "stale", 16).run();
        assertNull(listener.closed);
        assertTrue(gateway.transport == transport);

        // A close from the current transport clears it, marks the gateway not ready, and passes
        // the reason to the listener.
        new ThreeArgumentTask(gateway, transport, "bye", 16).run();
        assertEquals("bye", listener.closed);
        assertNull(gateway.transport);
        assertFalse(gateway.ready);
    }

    @Test
    public void connectorCloseRetriesAndReportsWhenNothingIsLeft() throws Exception {
        GatewayConnector connector = new GatewayConnector(Executors.newSingleThreadScheduledExecutor());
        CountDownLatch retried = new CountDownLatch(1);
        String[] allClosed = new String[1];
        // The retry runs on the connector's scheduled executor, so it is observed through a latch.
        connector.retryTask = retried::countDown;
        connector.listener = reason -> allClosed[0] = reason;
        Transport transport = new Transport();
        transport.listener = connector;

        // Kind 19 detaches the connector from the transport, reports the reason to the all-closed
        // listener, and schedules a retry.
        new ThreeArgumentTask(connector, transport, "gone", 19).run();

        assertNull(transport.listener);
        assertEquals("gone", allClosed[0]);
        assertTrue(retried.await(5, TimeUnit.SECONDS));
        // Shuts the executor so its thread does not outlive the test.
        connector.executor.shutdown();
    }
}
