/*
 * Checks signalling actions that ActionRunnable runs by mode: one-time key login, balancer failure
 * handling, SIP info, gateway start, SDP set failures and messaging requests. Connector replaces
 * server discovery and failure handling with recorders and sends requests into a list, so each
 * test reads what went out, what failed and which codes the listener saw. Timed steps use real
 * single-thread scheduled executors, so delayed sends are awaited through their futures.
 */
package unnamed

import com.voximplant.webrtc.SessionDescription
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionSignallingTest {
    /**
     * Login and connection actions need a scheduler, a transport and a listener set before any
     * run; the init block wires all three to recorders.
     */
    class Connector : LoginConnection() {
        val failures = ArrayList<String?>()
        val sent = ArrayList<SignalingRequest>()
        val codes = ArrayList<Int>()

        init {
            scheduler = DelayScheduler(Executors.newSingleThreadScheduledExecutor())
            transport = SignalingChannel { sent.add(it) }
            listener = ConnectionListener { _, code -> codes.add(code) }
        }

        override fun requestServers(attempt: Int) {}
        override fun connectToServers() {}
        override fun fail(reason: String?) {
            failures.add(reason)
        }
    }

    @Test
    fun loginWithOneTimeKeySendsOnlyFromConnectedState() {
        val c = Connector()
        // Login is sent only from state 5; sending moves the connection to 6 and arms a login
        // timeout.
        c.state = 5
        val session = ClientSession(c)
        val options = hashMapOf("receiveCalls" to "true")
        // Mode 4 sends loginUsingOneTimeKey with the full address, the key and the options map as
        // its parameters.
        ActionRunnable(session, "bob@a.voximplant.com", "key1", options, 4).run()
        assertEquals(6, c.state)
        assertTrue(c.loginTimeout != null)
        assertEquals("loginUsingOneTimeKey", c.sent[0].method)
        assertEquals(listOf("bob@a.voximplant.com", "key1", options), c.sent[0].params)
        // The session keeps a shortened login name rather than the full address that was sent.
        assertEquals("bob@a", session.loginName)

        // Any other state fails with 491 and sends nothing; the name is still stored.
        ActionRunnable(session, "ann", "k", null, 4).run()
        // The refusal reaches the listener as code 491 and no second request is sent.
        assertEquals(listOf(491), c.codes)
        assertEquals(1, c.sent.size)
        assertEquals("ann", session.loginName)

        // While rate limited the login is sent after the delay, through mode 0.
        c.state = 5
        c.rateLimited = true
        // With a pending rate-limit delay of 30 ms the login waits behind it, and loginRetry is
        // the future that later sends it.
        c.rateLimitDelay = c.scheduler.executor.schedule({}, 30, TimeUnit.MILLISECONDS)
        ActionRunnable(session, "bob", "key2", null, 4).run()
        assertEquals(1, c.sent.size)
        // Waiting up to five seconds on that future makes the delayed send visible to the next
        // assert.
        c.loginRetry.get(5, TimeUnit.SECONDS)
        assertEquals(listOf("bob", "key2", null), c.sent[1].params)
    }

    @Test
    fun balancerFailureCancelsThePendingRequestUnlessCancelledOrDisconnecting() {
        // The call is never executed; it only travels with the error into the failure handler.
        val call = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:1/").build())
        val c = Connector()
        val e = java.io.IOException("down")
        // An hour-long pending connect is long enough that only the failure handler could end it
        // during the test.
        val pending: Future<*> = c.scheduler.executor.schedule({}, 1, TimeUnit.HOURS)
        c.connectFuture = pending
        c.rateLimited = true
        // A failure cancels and clears the pending connect, lifts the rate limit and fails the
        // connection with a fixed message.
        ActionRunnable(ServerContext(c, 0, "r1"), call, "r1", e).run()
        assertTrue(pending.isCancelled)
        assertNull(c.connectFuture)
        assertFalse(c.rateLimited)
        assertEquals(listOf("http request is failed"), c.failures)

        // A connection in state 2, and then a cancelled call, each leave failures untouched, so
        // only the first failure is recorded.
        c.state = 2
        ActionRunnable(ServerContext(c, 0, "r2"), call, "r2", e).run()
        call.cancel()
        c.state = 5
        ActionRunnable(ServerContext(c, 0, "r3"), call, "r3", e).run()
        assertEquals(1, c.failures.size)
    }

    @Test
    fun sendInfoSplitsTheMimeTypeAndSkipsCallsNotRunning() {
        val sent = ArrayList<SignalingRequest>()
        val call = CallSession("call1", SignalingChannel { sent.add(it) }, null)
        // State 3 lets SIP info go out; in state 5 the request is dropped.
        call.state = 3
        // Mode 3 splits the MIME type at its slash, so "application/json" becomes "application"
        // and "json", and of the two headers only "X-a" is kept.
        ActionRunnable(call, "application/json", "{}", mapOf("X-a" to "1", "b" to "2"), 3).run()
        assertEquals("sendSIPInfo", sent[0].method)
        assertEquals(listOf("call1", "application", "json", "{}", mapOf("X-a" to "1")), sent[0].params)

        call.state = 5
        ActionRunnable(call, "text/plain", "x", null, 3).run()
        assertEquals(1, sent.size)
        call.state = 3
        assertThrows(StringIndexOutOfBoundsException::class.java) { ActionRunnable(call, "plain", "x", null, 3).run() }
    }

    @Test
    fun gatewayStartTakesTheNextServerWithAtMostTwoPending() {
        // A socket that is never answered keeps each transport pending.
        val silent = java.net.ServerSocket(0)
        val port = silent.localPort
        // The connector keeps a list of server addresses and a map of transports still waiting to
        // connect.
        val connector = GatewayConnector(Executors.newSingleThreadScheduledExecutor())
        connector.servers.addAll(listOf("127.0.0.1:$port", "127.0.0.2:$port", "127.0.0.3:$port"))
        // Each mode 8 run takes the next server from the list, but with two transports already
        // pending the third run leaves the last server in place.
        repeat(3) { ActionRunnable(connector, "android", "phone", "2.0", 8).run() }
        assertEquals(2, connector.pendingTransports.size)
        assertEquals(listOf("127.0.0.3:$port"), connector.servers)
        // The client, platform and version arguments appear as query parameters in each
        // transport's URL.
        val urls = connector.pendingTransports.keys.map { it.socket.request().url.toString() }
        assertTrue(urls.contains("https://127.0.0.1:$port/platform?version=5&referrer=platform&client=android&video=true"
            + "&client_platform=phone&im_version=2&client_version=2.0&features=1"))
        // Closing the pending transports and the socket frees the ports before the next test.
        connector.pendingTransports.keys.forEach { it.close() }
        silent.close()
    }

    @Test
    fun sdpSetFailuresReachTheCallback() {
        val errors = ArrayList<String?>()
        val cb = object : SetResultCallback {
            override fun onSetSuccess() {}
            override fun onSetFailure(error: String?) {
                errors.add(error)
            }
        }
        // The peer's own callbacks do nothing, so the errors list can only fill through the
        // callback passed to each run.
        val peer = object : SdpHandler("PC: ") {
            override fun onCreateSuccess(description: SessionDescription?) {}
            override fun onSetSuccess() {}
            override fun onCreateFailure(error: String?) {}
            override fun onSetFailure(error: String?) {}
        }
        val sdp = SessionDescription(SessionDescription.Type.OFFER, "v=0")
        // Modes 15 and 16 pass the failure text straight to onSetFailure, for the local and the
        // remote description.
        ActionRunnable(peer, sdp, cb, "local failed", 15).run()
        ActionRunnable(peer, sdp, cb, "remote failed", 16).run()
        assertEquals(listOf("local failed", "remote failed"), errors)
    }

    @Test
    fun messagingRequestsAreRegisteredThenSentByType() {
        val sent = ArrayList<ApiRequest>()
        val manager = ConversationManager(Executors.newSingleThreadScheduledExecutor(), Consumer<Any?> { sent.add(it as ApiRequest) })
        val callback = MessagingCallback()
        // Mode 10 registers the request type and callback under a fresh request uuid, then sends a
        // getUser action with that uuid.
        ActionRunnable(manager, RequestType.GET_USER, callback, UserPayload(), 10).run()
        assertEquals("getUser", sent[0].action)
        assertEquals(RequestType.GET_USER, manager.requestTypes[sent[0].request_uuid])
        assertEquals(callback, manager.callbacks[sent[0].request_uuid])

        // Other types stay registered but are not sent.
        ActionRunnable(manager, RequestType.SET_STATUS, callback, UserPayload(), 10).run()
        assertEquals(1, sent.size)
        // Both requests are registered, though only the get-user one was sent.
        assertEquals(2, manager.requestTypes.size)

        val edit = ConversationPayload()
        edit["uuid"] = "c1"
        // Mode 11 drops fields whose value is null, so the edit goes out with only the uuid.
        edit["title"] = null
        ActionRunnable(manager, RequestType.EDIT_CONVERSATION, callback, edit, 11).run()
        assertEquals("editConversation", sent[1].action)
        assertEquals(mapOf("uuid" to "c1"), sent[1].payload)

        // A message's earlier timer is cancelled before its new request.
        var cancelled = false
        manager.messageTimers["m1"] = object : TimerTask() {
            override fun run() {}
            override fun cancel(): Boolean {
                cancelled = true
                return super.cancel()
            }
        }
        val message = MessagePayload()
        message["uuid"] = "m1"
        // Mode 12 cancels and removes the message's old timer before it sends the new sendMessage
        // request.
        ActionRunnable(manager, message, RequestType.SEND_MESSAGE, callback, 12).run()
        assertTrue(cancelled)
        assertFalse(manager.messageTimers.containsKey("m1"))
        assertEquals("sendMessage", sent[2].action)
    }
}
