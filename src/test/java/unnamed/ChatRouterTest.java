/*
 * Drives chat gateway frames through DispatchRunnable into ConversationManager and checks where
 * each one ends up. route() builds a JSON frame, parses it into a ConversationEnvelope with Gson,
 * runs the dispatch on the test thread and then idles the main looper so that results and listener
 * events are delivered before the asserts. A frame whose request_uuid matches a registered
 * callback answers that call through Answer, which keeps the last success value or error. Any
 * other frame goes to the manager's listeners. The manager's maps are checked afterwards to show
 * that a finished call leaves no callbacks, pending data, attempts or timeouts behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/** The router of incoming chat events (DispatchRunnable 11) and its result tasks. */
@RunWith(RobolectricTestRunner.class)
public class ChatRouterTest {
    /**
     * Handed to the manager for its scheduled work; stop() shuts it down after each test so its
     * thread does not outlive the test.
     */
    final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    /**
     * The second argument accepts each request and does nothing with it, so replies exist only
     * where route() injects them.
     */
    final ConversationManager manager = new ConversationManager(scheduler, request -> { });
    final List<Object> events = new ArrayList<>();

    /**
     * Keeps the last success value, or the last error code and message, so a test can inspect the
     * outcome after the looper has run.
     */
    static final class Answer implements MethodResult {
        Object value;
        String code;
        String message;

        @Override public void success(Object result) { value = result; }
        @Override public void error(String code, String message, Object details) { this.code = code; this.message = message; }
        @Override public void notImplemented() { }
    }

    @After
    public void stop() {
        scheduler.shutdownNow();
    }

    /** Routes a gateway chat frame as the app receives it. */
    void route(String event, String requestId, String request, String object) {
        // A null requestId is written as a bare JSON null instead of a quoted string, which is how
        // the tests build frames that answer no pending call.
        String frame = "{\"event\":\"" + event + "\",\"service\":\"chat\",\"request_uuid\":" + (requestId == null ? "null" : "\"" + requestId + "\"")
                + ",\"payload\":{\"on_incoming_event\":\"" + request + "\",\"initiator\":5,\"seq\":3,\"timestamp\":100,\"object\":" + object + "}}";
        new DispatchRunnable(11, manager, new Gson().fromJson(frame, ConversationEnvelope.class)).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void repliesAnswerThePendingCallAndOtherEventsGoToListeners() {
        Answer answer = new Answer();
        // Running the attempt registers a callback under a generated request id; the test reads
        // that id back from callbacks because it is not returned.
        new AttemptRunnable(manager, new MessagingCallback(new MessengerListener(events::add), answer, 8), 2, new HashMap(), 1).run();
        String id = (String) manager.callbacks.keySet().iterator().next();
        route("onGetConversation", id, "getConversations", "{\"uuid\":\"c1\",\"title\":\"A\"}");
        // After one event the answer is still empty, and after the second it holds both
        // conversations in order, so events for this request are collected into a single batch.
        assertNull(answer.value);
        route("onGetConversation", id, "getConversations", "{\"uuid\":\"c2\",\"title\":\"B\"}");
        Map batch = (Map) answer.value;
        assertEquals("GET_CONVERSATIONS", batch.get("action"));
        List conversations = (List) batch.get("events");
        assertEquals("c1", ((Map) ((Map) conversations.get(0)).get("conversation")).get("uuid"));
        assertEquals("B", ((Map) ((Map) conversations.get(1)).get("conversation")).get("title"));
        assertTrue(manager.callbacks.isEmpty() && manager.pending.isEmpty() && manager.attempts.isEmpty() && manager.timeouts.isEmpty());

        // Events that answer no call of this client reach the listeners by their event name.
        manager.listeners.add(new MessengerListener(events::add));
        // These frames have no request id, so they fall through to the listener added above; each
        // one is recorded as a map of the event name and the converted payload.
        route("onSendMessage", null, "sendMessage", "{\"uuid\":\"m1\",\"conversation\":\"c1\",\"text\":\"hi\"}");
        route("onRemoveConversation", null, "removeConversation", "{\"uuid\":\"c1\"}");
        assertEquals("onSendMessage", ((Map) events.get(0)).get("name"));
        Map message = (Map) ((Map) events.get(0)).get("event");
        // The seq from the payload comes back as a Long, so the expected value must be 3L; a plain
        // int 3 would not be equal.
        assertEquals(3L, message.get("seq"));
        assertEquals("hi", ((Map) message.get("message")).get("text"));
        assertEquals("onRemoveConversation", ((Map) events.get(1)).get("name"));
        assertEquals("c1", ((Map) ((Map) ((Map) events.get(1)).get("event")).get("conversation")).get("uuid"));
    }

    @Test
    public void malformedEventsAndServerErrorsFailThePendingCall() {
        Answer malformed = new Answer();
        Answer missingKey = new Answer();
        Answer serverError = new Answer();
        MessengerListener listener = new MessengerListener(events::add);
        manager.callbacks.put("r1", new MessagingCallback(listener, malformed, 4));
        manager.registerRequest("r1", RequestType.CREATE_CONVERSATION);
        manager.callbacks.put("r2", new MessagingCallback(listener, missingKey, 16));
        manager.callbacks.put("r3", new MessagingCallback(listener, serverError, 4));

        // A string where the payload object should be makes the event malformed, and the pending
        // call r1 fails instead of succeeding.
        route("onCreateConversation", "r1", "createConversation", "\"not an object\"");
        // This payload also ends in code 10004 for r2 rather than a success, the same code as the
        // malformed object.
        route("isRead", "r2", "isRead", "{\"conversation\":\"c1\"}");
        // An onError frame carries code and description instead of an object; the numeric 403
        // reaches the callback as the string "403" with the description as its message.
        new DispatchRunnable(11, manager, new Gson().fromJson("{\"event\":\"onError\",\"request_uuid\":\"r3\",\"payload\":"
                + "{\"on_incoming_event\":\"editConversation\",\"code\":403,\"description\":\"Forbidden\"}}", ConversationEnvelope.class)).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("10004", malformed.code);
        assertEquals("10004", missingKey.code);
        assertEquals("403", serverError.code);
        assertEquals("Forbidden", serverError.message);
        // All three callbacks are removed, including the timeout registered for r1, and no failed
        // frame was passed on to the listener.
        assertTrue(manager.callbacks.isEmpty() && manager.timeouts.isEmpty());
        assertTrue(events.isEmpty());
    }
}
