/*
 * Runs MessengerCommandTask and RequestDispatcher against a ConversationManager whose sender
 * appends every outgoing request to sent. The tests then play the server by taking the pending
 * callback back by request_uuid and handing it an event. Answers reach a MethodResult through the
 * main Looper, so each check idles it first, and events with no pending call go to the listener,
 * which appends them to events. The tests inspect the manager's requestTypes, timeouts, callbacks,
 * pending buffers and typing tasks directly. A single-thread scheduler holds the request timeouts
 * and is shut down after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.voximplant.webrtc.RTCStatsReport;

import io.appmetrica.analytics.impl.O0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/** Messaging requests (MessengerCommandTask, RequestDispatcher) against a fake gateway sender. */
@RunWith(RobolectricTestRunner.class)
public class MessagingRequestsTest {
    /**
     * There is only one thread, so a submitted no-op runs only after earlier scheduler work; the
     * typing test uses that as a barrier.
     */
    final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    final List<Object> sent = new ArrayList<>();
    /**
     * Every request the manager sends is appended to sent in order.
     */
    final ConversationManager manager = new ConversationManager(scheduler, sent::add);
    final List<Object> events = new ArrayList<>();
    final MessengerListener listener = new MessengerListener(events::add);

    /**
     * Records either the success value or the error code and message, and each test reads
     * whichever one its path should set.
     */
    static final class Answer implements MethodResult {
        Object value;
        String code;
        String message;

        @Override public void success(Object result) { value = result; }
        @Override public void error(String code, String message, Object details) { this.code = code; this.message = message; }
        @Override public void notImplemented() { }
    }

    /**
     * Takes alternating keys and values. Keys must be Strings, and an odd count fails on the
     * missing value.
     */
    static HashMap<String, Object> map(Object... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Answers are posted to the main Looper, so they reach an Answer only after its queue has run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        scheduler.shutdownNow();
    }

    @Test
    public void subscribeGoesOutAndItsAnswerReachesTheCallAsAMap() {
        Answer answer = new Answer();
        MessagingCallback callback = new MessagingCallback(listener, answer, 6);
        // The request must carry this very payload object, which the test checks by identity.
        HashMap payload = map("users", Arrays.asList(7L));
        new MessengerCommandTask(manager, RequestType.SUBSCRIBE, callback, payload, 0).run();

        ApiRequest request = (ApiRequest) sent.get(0);
        assertEquals("subscribe", request.action);
        assertSame(payload, request.payload);
        // Sending registers the request type and a timeout under the request's uuid.
        assertEquals(RequestType.SUBSCRIBE, manager.requestTypes.get(request.request_uuid));
        assertTrue(manager.timeouts.containsKey(request.request_uuid));

        // The router takes the pending callback by request_uuid and hands it the event.
        MessagingCallback pending = (MessagingCallback) manager.callbacks.remove(request.request_uuid);
        pending.onSuccess(new SubscriptionEvent(RequestType.SUBSCRIBE, 5L, 17, new ArrayList<>(Arrays.asList(7L))));
        idle();
        // The answer map gives action as the enum name and widens eventType 17 to 17L.
        assertEquals(map("action", "SUBSCRIBE", "initiator", 5L, "eventType", 17L, "users", Arrays.asList(7L)), answer.value);
    }

    @Test
    public void setStatusAnswerAddsIsOnline() {
        Answer answer = new Answer();
        // Kind 24 sends setStatus.
        new RequestDispatcher(manager, new MessagingCallback(listener, answer, 14), map("online", true), 24).run();
        ApiRequest request = (ApiRequest) sent.get(0);
        assertEquals("setStatus", request.action);

        SetStatusEvent status = new SetStatusEvent(RequestType.SET_STATUS, 5L, 16);
        status.online = true;
        // Kind 27 delivers the status event to the callback taken back from the manager.
        ConversationManager.dispatch(new RequestDispatcher(manager, manager.callbacks.remove(request.request_uuid), status, 27));
        idle();
        // The answer gains isOnline, mirroring online. Because a callback took the event, nothing
        // reaches the listener.
        assertEquals(map("action", "SET_STATUS", "initiator", 5L, "eventType", 16L, "online", true, "isOnline", true), answer.value);
        assertTrue(events.isEmpty());
    }

    @Test
    public void requestsSendUnderTheirNames() {
        MessagingCallback callback = new MessagingCallback();
        // Kinds 20, 22, 23 and 25 send manageNotification, getPublicConversations,
        // retransmitEvents and removeMessage, in that order.
        new RequestDispatcher(manager, callback, map(), 20).run();
        new RequestDispatcher(manager, callback, map(), 22).run();
        new RequestDispatcher(manager, callback, map(), 23).run();
        new RequestDispatcher(manager, callback, map(), 25).run();
        for (RequestType type : new RequestType[] {RequestType.GET_CONVERSATION, RequestType.JOIN_CONVERSATION,
                RequestType.LEAVE_CONVERSATION, RequestType.ADD_PARTICIPANTS, RequestType.EDIT_PARTICIPANTS,
                RequestType.REMOVE_PARTICIPANTS}) {
            new MessengerCommandTask(manager, type, callback, map(), 2).run();
        }
        new MessengerCommandTask(manager, RequestType.UNSUBSCRIBE, callback, map(), 0).run();
        new MessengerCommandTask(manager, RequestType.GET_SUBSCRIPTION_LIST, callback, map(), 0).run();
        // This constructor takes the payload before the type.
        new MessengerCommandTask(manager, map("conversation", "c1", "seq", 3L), RequestType.IS_READ, callback).run();
        List<String> names = new ArrayList<>();
        for (Object request : sent) {
            names.add(((ApiRequest) request).action);
        }
        assertEquals(Arrays.asList("manageNotification", "getPublicConversations", "retransmitEvents", "removeMessage",
                "getConversation", "joinConversation", "leaveConversation", "addParticipants", "editParticipants",
                "removeParticipants", "unsubscribe", "getSubscriptionList", "isRead"), names);
        // Only retransmitEvents opens a buffer for the events that answer it.
        assertEquals(1, manager.pending.size());
        assertEquals(RequestType.RETRANSMIT_EVENTS, manager.requestTypes.get(manager.pending.keySet().iterator().next()));

        // An unknown action stays registered, but nothing goes out.
        new MessengerCommandTask(manager, RequestType.SEND_MESSAGE, callback, map(), 2).run();
        new MessengerCommandTask(manager, RequestType.SEND_MESSAGE, callback, map(), 0).run();
        new MessengerCommandTask(manager, map(), RequestType.SEND_MESSAGE, callback).run();
        // 13 requests went out: 4 dispatcher calls, 6 from the loop, then unsubscribe,
        // getSubscriptionList and isRead. The 3 SEND_MESSAGE calls only add callbacks, so there
        // are 13 + 3 = 16.
        assertEquals(13, sent.size());
        assertEquals(16, manager.callbacks.size());
    }

    @Test
    public void unansweredRequestTimesOutWith10002() {
        Answer answer = new Answer();
        new RequestDispatcher(manager, new MessagingCallback(listener, answer, 3), map("uuid", "m1"), 25).run();
        String id = ((ApiRequest) sent.get(0)).request_uuid;

        // What the scheduler runs after REQUEST_TIMEOUT_MS.
        scheduler.getQueue().iterator().next().run();
        idle();
        // The timeout answers with code 10002 and no value, and removes the uuid from all three
        // maps without telling the listener.
        assertEquals("10002", answer.code);
        assertEquals("Response timeout.", answer.message);
        assertNull(answer.value);
        assertTrue(manager.timeouts.isEmpty());
        assertTrue(manager.callbacks.isEmpty());
        assertTrue(manager.requestTypes.isEmpty());
        assertTrue(events.isEmpty());
    }

    @Test
    public void typingGoesOutOncePerConversationIn10Seconds() throws Exception {
        Answer first = new Answer();
        Answer again = new Answer();
        Answer noConversation = new Answer();
        HashMap payload = map("conversation", "c1");
        new MessengerCommandTask(manager, payload, RequestType.TYPING_MESSAGE, new MessagingCallback(listener, first, 16)).run();
        // A second call for c1 within the window is refused with code 10000, and nothing more is
        // sent.
        new MessengerCommandTask(manager, payload, RequestType.TYPING_MESSAGE, new MessagingCallback(listener, again, 16)).run();
        // A payload without a conversation is refused before anything is sent.
        new MessengerCommandTask(manager, map(), RequestType.TYPING_MESSAGE, new MessagingCallback(listener, noConversation, 16)).run();
        idle();
        assertEquals(1, sent.size());
        assertEquals("typingMessage", ((ApiRequest) sent.get(0)).action);
        assertNull(first.code);
        assertEquals("10000", again.code);
        assertEquals("Method calls within 10s interval from the last call are discarded.", again.message);
        assertEquals("Conversation is not specified.", noConversation.message);

        // Once the 10 s window ends, the next typing call goes out.
        TypingExpiryTask expiry = (TypingExpiryTask) manager.typingTasks.get("c1");
        // cancel keeps the scheduled expiry from firing later, and run performs it now to close
        // the window early.
        expiry.cancel();
        expiry.run();
        // Waits until whatever is already queued on the single scheduler thread has run.
        scheduler.submit(() -> { }).get();
        // The again answer is reused here; only the sent count is checked.
        new MessengerCommandTask(manager, payload, RequestType.TYPING_MESSAGE, new MessagingCallback(listener, again, 16)).run();
        assertEquals(2, sent.size());
        ((TypingExpiryTask) manager.typingTasks.get("c1")).cancel();
    }

    @Test
    public void eventsWithoutAPendingCallGoToTheListeners() {
        // A null entry in listeners is skipped without error.
        manager.listeners.add(null);
        manager.listeners.add(listener);
        new RequestDispatcher(manager, null, new UserEvent(RequestType.EDIT_USER, 5L, 6, map("user_id", 5L)), 18).run();
        SetStatusEvent status = new SetStatusEvent(RequestType.SET_STATUS, 5L, 16);
        // online is left false, so the listener map has both online and isOnline false.
        new RequestDispatcher(manager, null, status, 27).run();
        // Batches, public conversation lists and errors are only logged for listeners.
        new RequestDispatcher(manager, null, new ConversationBatch(RequestType.RETRANSMIT_EVENTS, 5L, 14), 17).run();
        new RequestDispatcher(manager, null, new PublicConversationsRequest(RequestType.GET_PUBLIC_CONVERSATIONS, 5L, 9), 19).run();
        new RequestDispatcher(manager, null, new MessengerError(RequestType.SEND_MESSAGE, 500, "x"), 21).run();
        assertEquals(Arrays.asList(
                map("name", "onEditUser", "event", map("action", "EDIT_USER", "initiator", 5L, "eventType", 6L,
                        "user", map("user_id", 5L))),
                map("name", "onSetStatus", "event", map("action", "SET_STATUS", "initiator", 5L, "eventType", 16L,
                        "online", false, "isOnline", false))), events);

        // With a pending call, a retransmitted batch answers it; a server error answers with its code.
        Answer batchAnswer = new Answer();
        ConversationBatch batch = new ConversationBatch(RequestType.RETRANSMIT_EVENTS, 5L, 14);
        // Nested events are converted as well, and int fields such as seq become Long in the
        // answer map.
        batch.events = Arrays.asList(new MessageEvent(RequestType.SEND_MESSAGE, 5L, 15, map("text", "hi"), 2, 100));
        batch.fromSeq = 1;
        batch.toSeq = 2;
        new RequestDispatcher(manager, new MessagingCallback(listener, batchAnswer, 7), batch, 17).run();
        Answer errorAnswer = new Answer();
        // deliver with an error answers with the error's status as a string code and its text as
        // the message.
        manager.deliver(new MessengerError(RequestType.SEND_MESSAGE, 500, "Server error"), new MessagingCallback(listener, errorAnswer, 0));
        idle();
        assertEquals(map("action", "RETRANSMIT_EVENTS", "initiator", 5L, "eventType", 14L, "fromSeq", 1L, "toSeq", 2L,
                "events", Arrays.asList(map("action", "SEND_MESSAGE", "initiator", 5L, "eventType", 15L,
                        "message", map("text", "hi"), "seq", 2L, "timestamp", 100L))), batchAnswer.value);
        assertEquals("500", errorAnswer.code);
        assertEquals("Server error", errorAnswer.message);
        // Neither answered event reaches the listener, so events still holds only the two from
        // above.
        assertEquals(2, events.size());
    }

    @Test
    public void statsReportsGoToTheProcessorUntilItCloses() throws Exception {
        PeerConnectionStats stats = new PeerConnectionStats(new StatsProcessor());
        RTCStatsReport report = new RTCStatsReport();
        // Kind 29 hands the report to the stats processor's executor, and the empty submit waits
        // for that work to run.
        new RequestDispatcher(stats, report, new CopyOnWriteArrayList(), 29).run();
        stats.statsProcessor.executor.submit(() -> { }).get();
        assertSame(report, stats.lastReport);

        stats.statsProcessor.executor.shutdown();
        // Once the executor is shut down, a further report is dropped without an exception, and
        // lastReport stays the first one.
        new RequestDispatcher(stats, new RTCStatsReport(), new CopyOnWriteArrayList(), 29).run();
        assertSame(report, stats.lastReport);

        O0 analytics = new O0();
        PluginErrorDetails details = new PluginErrorDetails();
        // Kind 28 records the details object and the text, in that order, as one entry in
        // analytics.reports.
        new RequestDispatcher(analytics, details, "boom", 28).run();
        assertEquals(Arrays.asList(details, "boom"), analytics.reports.get(0));
    }
}
