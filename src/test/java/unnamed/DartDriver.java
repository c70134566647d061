/*
 * Stands in for the Dart side of a FlutterEngine in tests. The constructor replaces engine.dart,
 * so every message the plugins send toward Dart is logged as text in received. A message that asks
 * for a reply is answered with null. call and send encode a request with the standard codecs and
 * pass it to dispatchFromDart. exchange then polls for the answer, running whileWaiting and idling
 * the Robolectric main looper between checks, because a reply may be posted there or come from
 * another thread. describe and fromJson turn wire bytes or JSON text into plain values for
 * assertions.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Plays the Dart side of the engine: sends method calls and records what the plugins send back. */
public final class DartDriver {
    /** The reply of a call that no handler implements. */
    public static final Object NOT_IMPLEMENTED = "<not implemented>";

    public final FlutterEngine engine;
    public final List<String> received = new ArrayList<>();
    /** Runs while a call waits for its reply: the device's part, where the launcher plays it. */
    public Runnable whileWaiting = () -> { };

    public DartDriver(FlutterEngine engine) {
        this.engine = engine;
        // Every outgoing message is logged first, and a requested reply gets null so the plugin
        // side is never left waiting.
        engine.dart = (channel, message, reply) -> {
            received.add(channel + " " + describe(message));
            if (reply != null) {
                reply.reply(null);
            }
        };
    }

    /** Sends one call and waits for its reply: the result, a FlutterException, or NOT_IMPLEMENTED. */
    public Object call(String channel, String method, Object arguments) throws InterruptedException {
        return exchange(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), true);
    }

    /** Sends one value on a message channel (standard codec) and waits for the reply value. */
    public Object send(String channel, Object value) throws InterruptedException {
        return exchange(channel, StandardCodec.INSTANCE.encodeMessage(value), false);
    }

    private Object exchange(String channel, ByteBuffer sent, boolean methodCall) throws InterruptedException {
        // One-element arrays let the reply lambda hand its result to this method, and done also
        // serves as the lock that publishes it across threads.
        Object[] reply = new Object[1];
        boolean[] done = new boolean[1];
        engine.dispatchFromDart(channel, sent, message -> {
            Object value;
            try {
                // A null reply means no handler answered, which shows as NOT_IMPLEMENTED for a
                // method call and null for a message. Method replies are decoded as envelopes, and
                // message replies as one value read with the buffer set to little-endian.
                value = message == null ? (methodCall ? NOT_IMPLEMENTED : null)
                        : methodCall ? StandardMethodCodec.INSTANCE.decodeEnvelope(message)
                        : StandardMethodCodec.readValue(message.order(java.nio.ByteOrder.LITTLE_ENDIAN));
            } catch (FlutterException e) {
                // An error envelope decodes by throwing FlutterException, which becomes the reply
                // value instead of propagating.
                value = e;
            }
            synchronized (done) {
                reply[0] = value;
                done[0] = true;
            }
        });
        // Up to 500 rounds of about 10 ms sleep each, so roughly five seconds plus the time
        // whileWaiting and the looper take.
        for (int i = 0; i < 500; i++) {
            whileWaiting.run();
            // Replies posted to the main looper only run when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (done) {
                if (done[0]) {
                    return reply[0];
                }
            }
            Thread.sleep(10);
        }
        // On timeout a marker string is returned instead of throwing, so it simply fails an
        // equality check.
        return "<no reply>";
    }

    /** A message as text: a method call, else a standard-codec value. */
    public static String describe(ByteBuffer message) {
        if (message == null) {
            return "null";
        }
        // A buffer whose first byte is '{' is taken as JSON text and printed unchanged.
        if (message.remaining() > 0 && message.get(message.position()) == '{') {
            return java.nio.charset.StandardCharsets.UTF_8.decode(message.duplicate()).toString(); // JSON
        }
        try {
            // duplicate() leaves the caller's buffer position untouched and gives each fallback
            // below a fresh read.
            MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message.duplicate());
            return call.method + " " + call.arguments;
        } catch (RuntimeException notACall) {
            // An event (a success envelope: 0, then the value) shows as its value.
            if (message.remaining() > 1 && message.get(message.position()) == 0) {
                return String.valueOf(StandardMethodCodec.INSTANCE.decodeEnvelope(message.duplicate()));
            }
            // Anything else is read as a single standard-codec value.
            return String.valueOf(StandardMethodCodec.readValue(message.duplicate().order(java.nio.ByteOrder.LITTLE_ENDIAN)));
        }
    }

    /** JSON text as the values a Dart call carries (maps, lists, strings, numbers). */
    public static Object fromJson(String json) throws Exception {
        // Wrapping the text in brackets lets JSONArray parse any top-level value, including bare
        // strings and numbers; null or blank text gives null.
        return json == null || json.trim().isEmpty() ? null : plain(new JSONArray("[" + json + "]").get(0));
    }

    /**
     * Recursively turns JSONObject into HashMap and JSONArray into ArrayList, maps JSONObject.NULL
     * to Java null, and passes other values through.
     */
    private static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
