/*
 * Runs the calling plugin's channel from a Robolectric activity against the CloudServer started
 * once for the class. Each test builds its own activity with start(), sends method calls through
 * DartDriver and reads the events Dart would receive from dart.received. Errors come back as
 * FlutterException values returned from call rather than thrown. The checks depend on the server's
 * fixed account, its token lengths and lifetimes, and the one-time key scheme computed by
 * Gateway.oneTimeKeyHash.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.server.CloudServer;
import unnamed.server.Gateway;

/**
 * The calling plugin's channel against the server stand-in: connect through the balancer, login
 * (password, one-time key), token refresh, and a dropped socket. Needs surefire's trust-store
 * properties (pom.xml) and the app's balancer setting at the stand-in (https://127.0.0.1:18444/).
 */
@RunWith(RobolectricTestRunner.class)
// OkHttp on the JDK's TLS, which trusts the stand-in's key store (surefire's trust-store properties).
public class ConnectLoginTest {
    static final String CHANNEL = "plugins.calling/client";

    @BeforeClass
    public static void startServer() throws Exception {
        CloudServer.start();
    }

    /**
     * Pairs alternating key and value arguments into a map; keys must be strings, and an odd count
     * throws at pairs[i + 1].
     */
    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * A fresh activity per test gives each one its own engine and channel state.
     */
    static DartDriver start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return new DartDriver(activity.flutterEngine);
    }

    @Test
    public void connectsThroughTheBalancerThenLogsIn() throws Exception {
        DartDriver dart = start();
        assertNull(dart.call(CHANNEL, "connect", args()));

        // A wrong password comes back as a FlutterException with this code instead of a reply map.
        FlutterException refused = (FlutterException) dart.call(CHANNEL, "login", args("username", "alice@demo.calls", "password", "wrong"));
        assertEquals("ERROR_INVALID_PASSWORD", refused.code);

        String key = (String) dart.call(CHANNEL, "requestOneTimeKey", args("username", "alice@demo.calls"));
        // The hash is built from the key just issued and the account password, so this login works
        // only after requestOneTimeKey has returned that key.
        Map reply = (Map) dart.call(CHANNEL, "login", args("username", "alice@demo.calls", "hash", Gateway.oneTimeKeyHash(key, "alice-pass")));
        assertEquals("Alice Demo", reply.get("displayName"));
        assertEquals(3600, reply.get("accessExpire"));
        assertEquals(32, ((String) reply.get("accessToken")).length());

        Map tokens = (Map) dart.call(CHANNEL, "refreshToken", args("username", "alice@demo.calls", "refreshToken", reply.get("refreshToken")));
        // Refreshing issues a new refresh token with its own lifetime, differing from the one sent
        // in.
        assertNotEquals(reply.get("refreshToken"), tokens.get("refreshToken"));
        assertEquals(2592000, tokens.get("refreshExpire"));
        // The old refresh token was used up.
        FlutterException stale = (FlutterException) dart.call(CHANNEL, "refreshToken", args("username", "alice@demo.calls", "refreshToken", reply.get("refreshToken")));
        assertEquals("ERROR_INVALID_PASSWORD", stale.code);

        // Password login still works after the refresh, and it yields a refresh token of the same
        // 32-character length.
        reply = (Map) dart.call(CHANNEL, "login", args("username", "alice@demo.calls", "password", "alice-pass"));
        assertEquals(32, ((String) reply.get("refreshToken")).length());

        assertNull(dart.call(CHANNEL, "disconnect", args()));
        // Disconnect sends connectionClosed to Dart as the first received message; the whole list
        // is printed if the check fails.
        assertTrue(dart.received.toString(), dart.received.get(0).contains("connectionClosed"));
    }

    @Test
    public void aDroppedSocketReconnects() throws Exception {
        DartDriver dart = start();
        assertNull(dart.call(CHANNEL, "connect", args()));

        // The result of start() is used to drop every open connection, including the one made by
        // connect above.
        CloudServer.start().dropConnections();
        // Polls at most 500 times, 10 ms apart, so about five seconds, idling the main looper each
        // round so the reconnect events reach dart.received.
        for (int i = 0; i < 500 && dart.received.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(dart.received.toString(), dart.received.get(0).contains("reconnecting"));
        assertTrue(dart.received.toString(), dart.received.get(1).contains("reconnected"));
        assertNull(dart.call(CHANNEL, "disconnect", args()));
    }
}
