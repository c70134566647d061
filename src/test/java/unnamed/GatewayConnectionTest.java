/*
 * Tests GatewayConnection's JSON frame protocol over a Socket that records each text frame and the
 * close code, with Events recording every listener call in order. Incoming frames go in through
 * okwebSocketMessage, and settle then drains the gateway's scheduler, the listener executor and
 * the main looper so asynchronous effects can be checked. connect replays the handshake:
 * connected, lastRx 0, then connectionReady. Tests set the state field directly where a path needs
 * it and check the state number, queues, sequence counters and pending tasks that result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.WebSocket;
import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gateway connection and its frame parser (TargetArgumentTask 22) over a recording socket. */
@RunWith(RobolectricTestRunner.class)
public class GatewayConnectionTest {
    /** Records the frames sent and the close code. */
    static final class Socket implements WebSocket {
        /**
         * A concurrent list, because frames are added from the scheduler thread while the test
         * thread reads them.
         */
        final List<String> sent = new CopyOnWriteArrayList<>();
        /**
         * Volatile so a close made on another thread is visible to the test; it stays 0 until
         * close is called.
         */
        volatile int closeCode;

        public Request request() {
            return new Request.Builder().url("https://127.0.0.1:8443/platform").build();
        }

        public long queueSize() {
            return 0;
        }

        public boolean send(String text) {
            sent.add(text);
            return true;
        }

        public boolean send(ByteString bytes) {
            // Binary sends are refused; every frame the tests check is text.
            return false;
        }

        public boolean close(int code, String reason) {
            closeCode = code;
            return true;
        }

        public void cancel() {
        }
    }

    /** Records what the connection tells its listener. */
    static final class Events implements GatewayListener {
        /**
         * Connection events are stored as strings, while onMessage stores the message object, so
         * tests tell them apart with instanceof.
         */
        final List<Object> seen = new CopyOnWriteArrayList<>();

        public void onConnectionClosed(Object connection, String reason) {
            seen.add("closed:" + reason);
        }

        public void onReconnecting() {
            seen.add("reconnecting");
        }

        public void onReconnected() {
            seen.add("reconnected");
        }

        public void onConnected() {
            seen.add("connected");
        }

        public void onMessage(PayloadMessage message) {
            seen.add(message);
        }
    }

    ScheduledExecutorService scheduler;
    GatewayConnection gateway;
    Transport transport;
    Socket socket;
    Events events;

    @Before
    public void setUp() {
        // One thread, so tasks run in the order they were submitted, which settle depends on.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        gateway = new GatewayConnection(scheduler);
        events = new Events();
        gateway.listener = events;
        socket = new Socket();
        transport = new Transport();
        // The gateway writes through this transport, so every frame lands in the recording socket.
        transport.socket = socket;
    }

    @After
    public void tearDown() {
        // shutdownNow drops pending scheduled work such as pings and timeouts, so none of it runs
        // into the next test.
        scheduler.shutdownNow();
    }

    /** Lets the scheduler, the listener executor and the main looper run what was posted. */
    void settle() throws Exception {
        // twice: a task may schedule another at once (the first ping)
        scheduler.submit(() -> { }).get(5, TimeUnit.SECONDS);
        scheduler.submit(() -> { }).get(5, TimeUnit.SECONDS);
        ((ScheduledExecutorService) TaggedDelegate.getInstance().target).submit(() -> { }).get(5, TimeUnit.SECONDS);
        // Idled last, after both executors, so anything they post to the main thread also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void receive(String frame) throws Exception {
        // Called on the test thread, and settle then waits for the work the gateway queued in
        // response.
        gateway.okwebSocketMessage(transport, frame);
        settle();
    }

    /** Connects as the stand-in gateway does: connected, lastRx 0, then the numbered connectionReady. */
    void connect() throws Exception {
        // The state is forced to 1 before the connected callback, which is how these tests enter
        // the handshake.
        gateway.state = 1;
        gateway.okWebsocketConnected(transport);
        receive("{\"type\":\"connected\",\"id\":\"c-1\"}");
        receive("{\"type\":\"lastRx\",\"seq\":0}");
        receive("{\"type\":\"msg\",\"seq\":1,\"payload\":{\"name\":\"connectionReady\",\"params\":[]}}");
    }

    @Test
    public void handshakeEstablishesAndLoginAnswerReachesListener() throws Exception {
        connect();
        // After the handshake the state is 2, the id comes from the connected frame, and ready is
        // set by connectionReady.
        assertEquals(2, gateway.state);
        assertEquals("c-1", gateway.connectionId);
        assertTrue(gateway.ready);
        // The first frame the gateway sends is its own lastRx reply.
        assertTrue(socket.sent.get(0).contains("\"type\":\"lastRx\""));
        assertTrue(events.seen.contains("connected"));

        LoginCommand login = new LoginCommand();
        login.name = "login";
        login.params.add("alice");
        login.params.add("secret");
        // Queue size and the next seq are read before sending, so the ack below can name the
        // login's seq.
        int queued = gateway.sendQueue.size();
        int seq = gateway.nextSeq;
        // Sent on the scheduler thread, where the gateway does the rest of its work.
        scheduler.submit(() -> gateway.sendCommand(login)).get();
        String sent = socket.sent.get(socket.sent.size() - 1);
        assertTrue(sent, sent.contains("\"type\":\"msg\"") && sent.contains("\"name\":\"login\""));
        // The login stays in sendQueue until it is acked.
        assertEquals(queued + 1, gateway.sendQueue.size());
        // An ack for the login's seq leaves the queue empty.
        receive("{\"type\":\"ack\",\"seq\":" + seq + "}");
        assertTrue(gateway.sendQueue.isEmpty());

        // loginSuccessful arrives with a name, a token map and a list, and becomes a LoginMsg.
        receive("{\"type\":\"msg\",\"seq\":2,\"payload\":{\"name\":\"loginSuccessful\",\"params\":[\"Alice\",{\"accessToken\":\"a\"},[]]}}");
        Object message = events.seen.get(events.seen.size() - 1);
        assertTrue(message instanceof LoginMsg);
        assertEquals("Alice", ((LoginMsg) message).params.get(0));
        assertEquals("a", ((LoginMsg) message).tokens().get("accessToken"));
        // lastReceivedSeq follows the seq of the latest msg frame.
        assertEquals(2, gateway.lastReceivedSeq);
    }

    @Test
    public void payloadKindsAndUnknownFrames() throws Exception {
        connect();
        int before = events.seen.size();
        receive("{\"type\":\"msg\",\"seq\":2,\"payload\":{\"name\":\"loginFailed\",\"params\":[401,\"Invalid password\"]}}");
        receive("{\"type\":\"msg\",\"seq\":3,\"payload\":{\"name\":\"refreshOauthTokenFailed\",\"params\":[401,\"x\"]}}");
        receive("{\"type\":\"msg\",\"seq\":4,\"payload\":{\"name\":\"noSuchMessage\",\"params\":[]}}");
        receive("not json at all");
        receive("{\"type\":\"other\"}");
        // Only the first two frames reach the listener; the unknown name, the non-JSON text and
        // the unknown type are dropped, and the state stays 2.
        assertEquals(before + 2, events.seen.size());
        assertTrue(events.seen.get(before) instanceof ErrorResponse);
        assertTrue(events.seen.get(before + 1) instanceof RefreshError);
        assertEquals(2, gateway.state);
    }

    @Test
    public void pongCancelsNetworkCheck() throws Exception {
        connect();
        // An hour-long scheduled task fills networkCheckTask so the test can see the pong cancel
        // and clear it.
        gateway.networkCheckTask = scheduler.schedule(() -> { }, 1, TimeUnit.HOURS);
        receive("{\"type\":\"msg\",\"seq\":2,\"payload\":{\"name\":\"pong\",\"params\":[]}}");
        assertNull(gateway.networkCheckTask);
        // The pong itself is not passed to the listener.
        assertFalse(events.seen.get(events.seen.size() - 1) instanceof PayloadMessage);
    }

    @Test
    public void closeHandshakeClosesSocketOnAck() throws Exception {
        connect();
        // closeConnection(false) sends a close frame and moves the state to 4 while it waits for
        // the ack.
        scheduler.submit(() -> gateway.closeConnection(false)).get();
        assertEquals(4, gateway.state);
        assertTrue(socket.sent.get(socket.sent.size() - 1).contains("\"type\":\"close\""));
        receive("{\"type\":\"ack\",\"seq\":1}");
        // The ack finishes the close: the socket is closed with code 1000 and the close timeout is
        // cleared.
        assertEquals(1000, socket.closeCode);
        assertNull(gateway.closeTimeoutTask);
    }

    @Test
    public void gatewayCloseRequestIsAckedThenClosed() throws Exception {
        connect();
        receive("{\"type\":\"close\",\"seq\":7}");
        // A close from the gateway is acked with its own seq, 7 here, and the state moves to 4.
        assertTrue(socket.sent.stream().anyMatch(s -> s.contains("\"type\":\"ack\"") && s.contains("\"seq\":7")));
        assertEquals(4, gateway.state);
    }

    @Test
    public void droppedSocketGoesToCloseHandler() throws Exception {
        connect();
        // A dropped socket clears the transport and passes its reason on to the listener.
        gateway.okWebsocketClosed(transport, "dropped");
        settle();
        assertNull(gateway.transport);
        assertTrue(events.seen.contains("closed:dropped"));
    }

    @Test
    public void lastRxAfterReconnectResendsUnconfirmed() throws Exception {
        connect();
        for (int i = 0; i < 3; i++) {
            NoAckCommand ping = new NoAckCommand();
            ping.name = "ping";
            scheduler.submit(() -> gateway.sendCommand(ping)).get();
        }
        // Claims everything up to the head's seq was received: with queued seqs 2, 3 and 4,
        // confirmed is 3 and last is 4.
        int confirmed = ((SequencedMessage) gateway.sendQueue.peek()).seq + 1;
        int last = gateway.nextSeq - 1;
        // State 5 makes the gateway treat the lastRx as a reconnection; afterwards the state is
        // back to 2 and the listener hears reconnected.
        gateway.state = 5;
        int sentBefore = socket.sent.size();
        receive("{\"type\":\"lastRx\",\"seq\":" + confirmed + "}");
        assertEquals(2, gateway.state);
        List<String> resent = new ArrayList<>(socket.sent.subList(sentBefore, socket.sent.size()));
        // the reply lastRx, then each unconfirmed command once, in seq order
        assertEquals(resent.toString(), 1 + last - confirmed, resent.size());
        assertTrue(resent.get(1).contains("\"seq\":" + (confirmed + 1)));
        assertTrue(resent.get(resent.size() - 1).contains("\"seq\":" + last));
        // the resent commands stay queued until they are acked
        assertEquals(last - confirmed, gateway.sendQueue.size());
        assertTrue(events.seen.contains("reconnected"));
    }

    @Test
    public void connectivityCheckTimeoutFailsConnection() throws Exception {
        gateway.state = 1;
        gateway.okWebsocketConnected(transport);
        // The checker is built against this gateway and installed on it, so its failure closes
        // this connection.
        ConnectivityChecker checker = new ConnectivityChecker(gateway);
        gateway.connectivityChecker = checker;
        // Runs the checker's task directly on the test thread; as the checks show, the listener
        // hears the timeout reason and the gateway drops the checker.
        new TargetRunnable(26, checker).run();
        assertTrue(events.seen.contains("closed:Connectivity check failed: timeout"));
        assertNull(gateway.connectivityChecker);
    }
}
