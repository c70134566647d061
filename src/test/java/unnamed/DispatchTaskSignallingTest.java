/*
 * Checks how the calling plugin answers pending Flutter method calls from SDK events. Each test
 * stores a Recorder in the pending-results map under a method name. deliver() then builds an
 * EventDispatcher with a DispatchTask as its drain, posts the events, and idles the main looper so
 * the replies run. A matching event answers its pending call once and removes it from the map.
 * Connection changes are also pushed to the state's callback when one is set. The state and the
 * map are rebuilt before every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The calling plugin's replies to Flutter: SDK events drained by DispatchTask 1 (auth) and 13 (connection). */
@RunWith(RobolectricTestRunner.class)
public class DispatchTaskSignallingTest {
    /**
     * Records each reply in order as the value, an "error code message" string, or a marker, so
     * tests compare plain lists.
     */
    static class Recorder implements MethodResult {
        final List<Object> replies = new ArrayList<>();

        @Override
        public void success(Object result) {
            replies.add(result);
        }

        @Override
        public void error(String code, String message, Object details) {
            replies.add("error " + code + " " + message);
        }

        @Override
        public void notImplemented() {
            replies.add("notImplemented");
        }
    }

    CallPluginState state;
    HashMap<String, MethodResult> pending;
    List<Object> pushed;

    @Before
    public void setUp() {
        state = new CallPluginState();
        // Replies go through a main-looper handler, which is why deliver idles that looper.
        state.handler = new Handler(Looper.getMainLooper());
        pending = new HashMap<>();
        state.pendingResults = pending;
        pushed = new ArrayList<>();
    }

    Recorder pend(String method) {
        Recorder result = new Recorder();
        pending.put(method, result);
        return result;
    }

    void deliver(int kind, Object... events) {
        // Runnable::run as the executor makes the drain run on the calling thread as soon as an
        // event is posted.
        EventDispatcher dispatcher = new EventDispatcher(Runnable::run);
        dispatcher.state = state;
        dispatcher.drain = new DispatchTask(kind, dispatcher);
        for (Object event : events) {
            dispatcher.post(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginAnswersWithNameAndAllFourTokens() {
        Recorder login = pend("login");
        // The reply maps the 60 to accessExpire and the 3600 to refreshExpire.
        deliver(1, new LoginSuccessEvent("Ann", new TokenInfo("acc", 60, 3600, "ref")));
        Map<?, ?> reply = (Map<?, ?>) login.replies.get(0);
        assertEquals("Ann", reply.get("displayName"));
        assertEquals("acc", reply.get("accessToken"));
        assertEquals(60, reply.get("accessExpire"));
        assertEquals("ref", reply.get("refreshToken"));
        assertEquals(3600, reply.get("refreshExpire"));
        // Answering removes the call from the pending map.
        assertTrue(pending.isEmpty());
    }

    @Test
    public void tokensAreLeftOutUnlessAllAreSet() {
        Recorder refresh = pend("refreshToken");
        // An access expiry of 0 counts as unset, so no token field is added and the reply is an
        // empty map.
        deliver(1, new RefreshTokenSuccessEvent(new TokenInfo("acc", 0, 3600, "ref")));
        assertTrue(((Map<?, ?>) refresh.replies.get(0)).isEmpty());
    }

    @Test
    public void loginFailureAnswersLoginFirstThenOneTimeKey() {
        Recorder login = pend("login");
        Recorder key = pend("requestOneTimeKey");
        // Code 401 answers the pending login first, as ERROR_INVALID_PASSWORD, and leaves the
        // one-time-key call waiting.
        deliver(1, new LoginFailedEvent(401));
        assertEquals("[error ERROR_INVALID_PASSWORD null]", login.replies.toString());
        assertTrue(key.replies.isEmpty());
        // With login already answered, the next failure goes to the key request, and 404 maps to
        // ERROR_INVALID_USERNAME.
        deliver(1, new LoginFailedEvent(404));
        assertEquals("[error ERROR_INVALID_USERNAME null]", key.replies.toString());
    }

    @Test
    public void eachCallIsAnsweredOnceAndKeysAndRefreshFailuresReply() {
        Recorder key = pend("requestOneTimeKey");
        Recorder refresh = pend("refreshToken");
        // The second key finds no pending call and is dropped, and reason code 701 fails the
        // refresh with ERROR_TOKEN_EXPIRED.
        deliver(1, new OneTimeKeyEvent("k1"), new OneTimeKeyEvent("k2"), new ReasonCode(701));
        assertEquals("[k1]", key.replies.toString());
        assertEquals("[error ERROR_TOKEN_EXPIRED null]", refresh.replies.toString());
    }

    @Test
    public void connectAndDisconnectAreAnsweredAndEventsPushed() {
        // Errors are ignored here, because only pushed values are checked.
        state.callback = new ResultCallback() {
            @Override
            public void onResult(Object value) {
                pushed.add(value);
            }

            @Override
            public void onError(String code, String message) {
            }
        };
        Recorder connect = pend("connect");
        Recorder disconnect = pend("disconnect");
        // Establishing a connection answers connect with null without a push, while reconnecting,
        // reconnected and every close are pushed as event maps.
        deliver(13, new ConnectionEstablishedEvent(), new ReconnectingEvent(), new ReconnectedEvent(),
                new ConnectionClosedEvent(), new ConnectionClosedEvent());
        assertEquals(1, connect.replies.size());
        assertNull(connect.replies.get(0));
        assertEquals(1, disconnect.replies.size());
        // The second close has no pending disconnect but is still pushed.
        assertEquals("[{event=reconnecting}, {event=reconnected}, {event=connectionClosed}, {event=connectionClosed}]", pushed.toString());
    }

    @Test
    public void failedConnectRepliesWithTheReasonAndNoCallbackMeansNoPush() {
        Recorder connect = pend("connect");
        // A failed connect uses the reason as the error message, and with no callback set the
        // reconnecting event is pushed nowhere.
        deliver(13, new ConnectionFailedEvent("timeout"), new ReconnectingEvent());
        assertEquals("[error ERROR_CONNECTION_FAILED timeout]", connect.replies.toString());
        assertTrue(pushed.isEmpty());
    }

    @Test
    public void eventsAreDroppedWithoutStateAndOtherKindsAreIgnored() {
        Recorder login = pend("login");
        // This dispatcher has no state, so a posted event is discarded and nothing stays queued.
        EventDispatcher dispatcher = new EventDispatcher(Runnable::run);
        dispatcher.drain = new DispatchTask(1, dispatcher);
        dispatcher.post(new LoginFailedEvent(401));
        assertTrue(dispatcher.queue.isEmpty());
        // Kind 1 ignores a connection event and kind 13 ignores a login failure, so the login call
        // is still pending at the end.
        deliver(1, new ConnectionEstablishedEvent());
        deliver(13, new LoginFailedEvent(401));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.replies.isEmpty());
        assertFalse(pending.isEmpty());
    }
}
