/*
 * Runs TaggedRunnable with different first arguments against hand-built targets and checks the
 * effects right after run(). With 21 it applies a signaling message to an Authenticator: login,
 * server error, refresh error or incoming call. With 28 it sets a user id. With 24 and 25 it
 * delivers a Provider to a deferred holder or to a lazy set. authenticator wires every dispatcher
 * and executor to run inline, so queued events and state changes can be read at once.
 */
package unnamed;

import com.google.firebase.components.LazySet;
import com.google.firebase.inject.Provider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaggedRunnableTest {
    /**
     * Empty overrides, so that state changes made by the messages do not start any connection
     * work.
     */
    static class Connector extends LoginConnection {
        @Override
        public void requestServers(int attempt) {
        }

        @Override
        public void connectToServers() {
        }

        @Override
        public void fail(String reason) {
        }
    }

    /**
     * The connection starts in the given state and points back to its authenticator.
     */
    static Authenticator authenticator(int state) {
        Authenticator auth = new Authenticator();
        auth.dispatcher = new EventDispatcher(Runnable::run);
        auth.executor = Runnable::run;
        auth.callManager = new CallManager();
        auth.connection = new Connector();
        auth.connection.state = state;
        auth.connection.authenticator = auth;
        return auth;
    }

    /**
     * Appends the parameters, in order, to the message's params list.
     */
    static <T extends ParamsBase> T message(T message, Object... params) {
        message.params.addAll(Arrays.asList(params));
        return message;
    }

    @Test
    public void loginMessageLogsInAndKeepsTheIceServers() {
        Authenticator auth = authenticator(6);
        Map<String, Object> tokens = new HashMap<>();
        tokens.put("accessToken", "a1");
        tokens.put("accessExpire", 3600.0);
        tokens.put("refreshToken", "r1");
        tokens.put("refreshExpire", 7200.0);
        Map<String, Object> stun = Collections.singletonMap("urls", new ArrayList<>(Arrays.asList("stun:s")));
        Map<String, Object> turn = new HashMap<>();
        turn.put("urls", new ArrayList<>(Arrays.asList("turn:t1", "turn:t2")));
        turn.put("username", "u");
        turn.put("credential", "c");

        new TaggedRunnable(21, auth, message(new LoginMsg(), "Alice", tokens, new ArrayList<>(Arrays.asList(stun, turn)))).run();

        // A login message moves the connection from state 6 to 7 and queues a success event.
        assertEquals(7, auth.connection.state);
        LoginSuccessEvent event = (LoginSuccessEvent) auth.dispatcher.queue.poll();
        assertEquals("Alice", event.displayName);
        assertEquals("a1", event.token.accessToken);
        // The refresh expiry arrives as the Double 7200.0 and is stored as the int 7200.
        assertEquals(7200, event.token.refreshExpire);
        // stunServers keeps the servers without credentials only; iceServers every URL of every server.
        assertEquals(1, auth.callManager.stunServers.size());
        // The stun server has one URL and the turn server two, giving 3 ICE servers in all.
        assertEquals(3, auth.callManager.iceServers.size());
    }

    @Test
    public void serverErrorsSchedulesOneRetryAndReportsTheCode() {
        Authenticator auth = authenticator(5);

        new TaggedRunnable(21, auth, message(new ErrorResponse(), 404.0, "not found")).run();
        // Code 404 is reported but not retried.
        assertFalse(auth.connection.retrying);
        assertEquals(404, ((ReasonCode) auth.dispatcher.queue.poll()).code);

        new TaggedRunnable(21, auth, message(new ErrorResponse(), 503.0, "busy")).run();
        // Code 503 schedules a single retry and keeps its future.
        assertTrue(auth.connection.retrying);
        assertTrue(auth.connection.retryFuture != null);
        assertEquals(503, ((ReasonCode) auth.dispatcher.queue.poll()).code);
        // Cancelled so that the scheduled retry does not run after the test.
        auth.connection.retryFuture.cancel(true);
    }

    @Test
    public void refreshFailureDropsToConnectedAndReportsIt() {
        Authenticator auth = authenticator(6);

        new TaggedRunnable(21, auth, message(new RefreshError(), 401.0, "expired")).run();

        // A failed refresh drops the connection from state 6 to 5 and reports the code.
        assertEquals(5, auth.connection.state);
        assertEquals(401, ((ReasonCode) auth.dispatcher.queue.poll()).code);
    }

    @Test
    public void incomingCallIsConfirmedRegisteredAndQueuedForTheApp() {
        Authenticator auth = authenticator(7);
        ArrayList<Object> sent = new ArrayList<>();
        ArrayList<Runnable> drains = new ArrayList<>();
        // Outgoing messages are captured in sent; the call dispatcher stores its drain task
        // instead of running it, so the event stays in the queue to be inspected.
        auth.callManager.gateway = sent::add;
        auth.callManager.dispatcher = new EventDispatcher(drains::add);
        String sdp = "v=0\r\nm=audio 9\r\na=sendrecv\r\nm=video 9\r\na=sendrecv\r\n";

        // The parameters are call id, user, display name, headers and SDP.
        new TaggedRunnable(21, auth, message(new IncomingMsg(), "c1", "alice", "Alice", new HashMap<>(), sdp)).run();

        // The call is confirmed to the server first, under its call id.
        ConfirmMsg confirm = (ConfirmMsg) sent.get(0);
        assertEquals("confirmIncomingConnection", confirm.name);
        assertEquals("c1", confirm.params.get(0));
        IncomingCallSession call = (IncomingCallSession) auth.callManager.calls.get("c1");
        // The call is registered by id, and the SDP is kept as its remote description.
        assertEquals(sdp, call.remoteDescription.description);
        IncomingCallEvent event = (IncomingCallEvent) auth.callManager.dispatcher.queue.poll();
        assertTrue(event.call == call);
        // This SDP has a video media line, and the event reports video.
        assertTrue(event.video);
        // Queuing the event posted exactly one drain.
        assertEquals(1, drains.size());

        // A call from the server may come with no SDP.
        new TaggedRunnable(21, auth, message(new IncomingMsg(), "c2", "alice", "Alice", new HashMap<>(), null)).run();
        assertEquals("c2", ((ConfirmMsg) sent.get(1)).params.get(0));
        // With no SDP the call is still confirmed, and the event reports no video.
        assertFalse(((IncomingCallEvent) auth.callManager.dispatcher.queue.poll()).video);
    }

    @Test
    public void userIdIsCutTo1024AndPersistedOnlyWhenChanged() {
        CrashlyticsCore holder = new CrashlyticsCore();
        Dispatcher dispatcher = new Dispatcher();
        ComposeRequest worker = new ComposeRequest();
        worker.dispatcher = dispatcher;
        holder.h.d.worker = worker;
        // A 2000-character id, longer than the 1024 kept.
        char[] chars = new char[2000];
        Arrays.fill(chars, 'x');
        String id = new String(chars);

        new TaggedRunnable(28, holder, id).run();
        // Only the first 1024 characters are stored.
        assertEquals(1024, holder.h.d.userIdRef.getReference().length());
        // The mark means the stored id changed, and one write task is queued.
        assertTrue(holder.h.d.userIdRef.isMarked());
        assertEquals(1, dispatcher.queue.size());

        new TaggedRunnable(28, holder, id).run();
        // The same id again changes nothing, so no new task is queued.
        assertEquals(1, dispatcher.queue.size());
    }

    @Test
    public void deferredProviderProvidesOnce() {
        ProviderHolder holder = new ProviderHolder(null);
        Provider[] got = new Provider[1];
        holder.callback = provider -> got[0] = provider;
        Provider value = new Provider("v");

        new TaggedRunnable(24, holder, value).run();
        assertTrue(got[0] == value);
        // The callback is cleared after it gets the provider.
        assertNull(holder.callback);
        try {
            // A second provider on the same holder throws IllegalStateException.
            new TaggedRunnable(24, holder, new Provider("w")).run();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("provide() can be called only once.", e.getMessage());
        }
    }

    @Test
    public void lazySetBuffersUntilResolved() {
        LazySet values = new LazySet();
        new TaggedRunnable(25, values, new Provider("a")).run();
        // Until the set is resolved, providers are buffered in a.
        assertEquals(1, values.a.size());

        // Once b exists, a provider's value goes straight into b.
        values.b = new java.util.HashSet();
        new TaggedRunnable(25, values, new Provider("b")).run();
        assertTrue(values.b.contains("b"));
    }
}
