/*
 * Covers how balancer answers are handled, both when OkHttp delivers them to a ServerContext
 * callback and when mode 0 of AttemptRunnable gets a ready-made response, plus the two messaging
 * modes 1 and 2. The balancer body lists servers separated by semicolons; a good answer stores
 * them and connects, a server error fails and schedules a retry that asks the balancer again with
 * the next attempt, and other answers just fail. Answers that arrive while disconnecting or in
 * state 2 change nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class AttemptRunnableTest {
    /**
     * Records each hook as a string and gives the scheduler its own one-thread timer, so a queued
     * retry can be found in the timer's queue and run by hand.
     */
    static class Connector extends ServerConnection {
        final List<String> calls = new ArrayList<>();
        final ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1);

        Connector() {
            scheduler = new DelayScheduler(timer);
        }

        @Override public void requestServers(int attempt) { calls.add("request " + attempt); }
        @Override public void connectToServers() { calls.add("connect " + servers); }
        @Override public void fail(String reason) { calls.add("fail " + reason); }
    }

    /**
     * Builds a response without any network; a null body leaves the response without one.
     */
    static Response response(int code, String message, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message(message)
                .body(body == null ? null : ResponseBody.create(body, (MediaType) null)).build();
    }

    static void answer(Connector connector, Response response) {
        // Mode 0 hands the response over as attempt 2 from the balancer tagged "lb1".
        new AttemptRunnable(new ServerContext(connector, 2, "lb1"), response, 2, "lb1", 0).run();
    }

    @Test
    public void balancerAnswerGivesTheServerListAndConnects() throws Exception {
        HttpServer balancer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The balancer answers any path with three semicolon-separated servers.
        balancer.createContext("/", exchange -> {
            byte[] body = "10.0.0.1;10.0.0.2;gw3".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        balancer.start();
        CountDownLatch connected = new CountDownLatch(1);
        Connector connector = new Connector() {
            @Override public void connectToServers() {
                super.connectToServers();
                connected.countDown();
            }
        };
        // A never-run task serves as the connect timeout, so the test can see that a good answer
        // cancels it.
        FutureTask<?> timeout = new FutureTask<>(() -> null);
        connector.connectFuture = timeout;
        String url = "http://127.0.0.1:" + balancer.getAddress().getPort() + "/getServers";
        // The ServerContext is the OkHttp callback for attempt 1, so the answer is handled on
        // OkHttp's own thread and the latch waits for it.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new ServerContext(connector, 1, "lb1"));
        assertTrue(connected.await(10, TimeUnit.SECONDS));
        balancer.stop(0);
        connector.timer.shutdown();
        // The body is split at each semicolon in order, and connectToServers sees the stored list.
        assertEquals(Arrays.asList("10.0.0.1", "10.0.0.2", "gw3"), connector.servers);
        assertEquals(Arrays.asList("connect [10.0.0.1, 10.0.0.2, gw3]"), connector.calls);
        assertTrue(timeout.isCancelled());
        assertNull(connector.connectFuture);
    }

    @Test
    public void serverErrorRetriesInFiveSecondsAndFails() throws Exception {
        Connector connector = new Connector();
        // A 503 fails with the status message followed by the balancer tag in parentheses, marks
        // the connector as retrying and not ready, and schedules a retry.
        answer(connector, response(503, "Service Unavailable", "busy"));
        assertEquals(Arrays.asList("fail Service Unavailable(lb1)"), connector.calls);
        assertTrue(connector.retrying);
        assertFalse(connector.ready);
        long delay = ((java.util.concurrent.ScheduledFuture<?>) connector.retryFuture).getDelay(TimeUnit.MILLISECONDS);
        // The retry is due five seconds after scheduling; a little time has passed since, so the
        // remaining delay lies just under 5000 ms.
        assertTrue(delay > 4000 && delay <= 5000);

        // The retry asks the balancer again with the next attempt.
        ((Runnable) connector.timer.getQueue().toArray()[0]).run();
        assertEquals("request 3", connector.calls.get(1));
        assertFalse(connector.retrying);

        // An empty message falls back to generic text.
        Connector other = new Connector();
        // A one-byte body lets the test check afterwards that the failed answer's source was
        // closed.
        ResponseBody body = ResponseBody.create(okio.Okio.buffer(okio.Okio.source(new java.io.ByteArrayInputStream(new byte[1]))), null, 1);
        answer(other, response(502, "", null).newBuilder().body(body).build());
        // With an empty status message the failure text falls back to a fixed phrase with the tag.
        assertEquals(Arrays.asList("fail Server is unavailable (lb1)"), other.calls);
        // The failed answer is closed, which frees its connection.
        assertFalse(body.source().isOpen());
        connector.timer.shutdownNow();
        other.timer.shutdownNow();
    }

    @Test
    public void otherAnswersFailAndLateAnswersAreIgnored() {
        Connector connector = new Connector();
        // A 404 fails with its tagged message, a 204 fails with the bare message, and neither is
        // retried, so no retry future exists.
        answer(connector, response(404, "Not Found", "x"));
        answer(connector, response(204, "No Content", null));
        assertEquals(Arrays.asList("fail Not Found(lb1)", "fail No Content"), connector.calls);
        assertNull(connector.retryFuture);

        Connector closing = new Connector();
        closing.disconnecting = true;
        // While disconnecting, or in state 2, answers are ignored: nothing is recorded and no
        // server list is stored.
        answer(closing, response(200, "OK", "a"));
        closing.disconnecting = false;
        closing.state = 2;
        answer(closing, response(503, "Down", "a"));
        assertTrue(closing.calls.isEmpty());
        assertNull(closing.servers);
    }

    @Test
    public void messagingModesSendKeyedRequests() {
        List<Object> sent = new ArrayList<>();
        ScheduledThreadPoolExecutor thread = new ScheduledThreadPoolExecutor(1);
        ConversationManager manager = new ConversationManager(thread, sent::add);
        MessagingCallback callback = new MessagingCallback();
        java.util.HashMap payload = new java.util.HashMap();
        // Mode 1 sends getConversations and mode 2 sends getUsers, each with the same payload
        // object and callback; the third argument, 4 here, is kept as the users request's attempt
        // count.
        new AttemptRunnable(manager, callback, 1, payload, 1).run();
        new AttemptRunnable(manager, callback, 4, payload, 2).run();

        ApiRequest conversations = (ApiRequest) sent.get(0);
        ApiRequest users = (ApiRequest) sent.get(1);
        assertEquals("getConversations", conversations.action);
        assertEquals("getUsers", users.action);
        assertTrue(conversations.payload == payload);
        assertEquals(RequestType.GET_CONVERSATIONS, manager.requestTypes.get(conversations.request_uuid));
        assertTrue(manager.callbacks.get(conversations.request_uuid) == callback);
        // A users request files its callback separately and leaves no request type, yet both
        // requests arm a timeout.
        assertTrue(manager.userCallbacks.get(users.request_uuid) == callback);
        assertFalse(manager.requestTypes.containsKey(users.request_uuid));
        assertEquals(4, manager.attempts.get(users.request_uuid));
        assertEquals(2, manager.timeouts.size());
        thread.shutdownNow();
    }
}
