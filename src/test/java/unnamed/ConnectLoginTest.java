package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import unnamed.server.CloudServer;

/**
 * "connect" then "login" through the calling plugin's channel against the server stand-in. Needs
 * surefire's -Djavax.net.ssl.trustStore=stubs/unnamed/server/server.p12
 * -Djavax.net.ssl.trustStorePassword=standin-only, and the app's balancer setting at the
 * stand-in's balancerUrl (https://127.0.0.1:18444/).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectLoginTest {
    // The calling plugin's channel and argument names: set them to the method handler's.
    static final String CHANNEL = "plugins.calling/client";

    @BeforeClass
    public static void startServer() throws Exception {
        CloudServer.start();
    }

    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void connectsThroughTheBalancerThenLogsIn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartDriver dart = new DartDriver(activity.flutterEngine);

        assertNull(dart.call(CHANNEL, "connect", args()));

        Object refused = dart.call(CHANNEL, "login", args("username", "alice@demo.calls", "password", "wrong"));
        assertTrue(String.valueOf(refused), refused instanceof FlutterException);

        Map reply = (Map) dart.call(CHANNEL, "login", args("username", "alice@demo.calls", "password", "alice-pass"));
        assertEquals("Alice Demo", reply.get("displayName"));
        assertEquals(3600, reply.get("accessExpire"));
        assertEquals(32, ((String) reply.get("accessToken")).length());
        assertEquals(32, ((String) reply.get("refreshToken")).length());
    }
}
