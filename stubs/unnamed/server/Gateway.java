// Stands in for the calling cloud's signalling gateway (WebSocket at /platform): handshake, acks, login, one-time keys, tokens, ping, close.
package unnamed.server;

import com.google.gson.Gson;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Frames are JSON objects told apart by "type": "msg" (seq, payload), "ack" (seq), "lastRx" (seq),
 * "connected" (id), "close" (seq). A payload is {"name", "params": [...]}. On open the gateway
 * sends connected, lastRx 0 and the sequenced "connectionReady"; it acks every "msg" and "close"
 * with the same seq and answers the payload names handled in onPayload.
 */
public final class Gateway extends WebSocketServer {
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    public final CountDownLatch started = new CountDownLatch(1);
    /** Why the server could not start (port in use...), or null. */
    public volatile Exception failure;
    private final Properties settings;
    /** The far end of calls (see CallService). */
    public final CallService calls = new CallService(this::sendPayload);
    /** The messaging service (see ChatService); its frames take this socket's next seq. */
    public final ChatService chat = new ChatService(() -> Gateway.this.settings, (socket, payload) -> {
        Peer peer = socket.getAttachment();
        synchronized (peer) {
            Map<String, Object> frame = frame("msg", "seq", ++peer.seq);
            frame.put("payload", payload);
            send(socket, frame);
        }
    });
    /** User name to the one-time key last issued to it. */
    private final Map<String, String> oneTimeKeys = new ConcurrentHashMap<>();
    /** Refresh token to its user name; a refresh replaces the token. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    /** One socket's state: the seq of the gateway's last sequenced message. */
    private static final class Peer {
        int seq;
    }

    Gateway(InetSocketAddress address, Properties settings) {
        super(address);
        this.settings = settings;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/platform")) {
            socket.close(1008, "unknown path");
            return;
        }
        socket.setAttachment(new Peer());
        send(socket, frame("connected", "id", UUID.randomUUID().toString()));
        send(socket, frame("lastRx", "seq", 0));
        sendPayload(socket, "connectionReady");
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        Map frame = GSON.fromJson(text, Map.class);
        Object type = frame.get("type");
        if ("msg".equals(type) || "close".equals(type)) {
            send(socket, frame("ack", "seq", ((Number) frame.get("seq")).intValue()));
        }
        if ("msg".equals(type) && frame.get("payload") instanceof Map) {
            Map payload = (Map) frame.get("payload");
            chat.onPayload(socket, payload);
            List params = payload.get("params") instanceof List ? (List) payload.get("params") : Collections.emptyList();
            onPayload(socket, (String) payload.get("name"), params);
        }
    }

    /** Answers one request; names other issues' messages add are ignored here. */
    private void onPayload(WebSocket socket, String name, List params) {
        calls.onPayload(socket, name, params);
        String user = params.isEmpty() ? null : String.valueOf(params.get(0));
        String[] account = user == null ? null : account(user);
        if ("login".equals(name)) {
            if (account == null) {
                sendPayload(socket, "loginFailed", 404, "Invalid username");
            } else if (!account[0].equals(param(params, 1))) {
                sendPayload(socket, "loginFailed", 401, "Invalid password");
            } else {
                loginSuccessful(socket, user, account[1]);
            }
        } else if ("requestOneTimeKey".equals(name)) {
            if (account == null) {
                sendPayload(socket, "loginFailed", 404, "Invalid username");
            } else {
                String key = settings.getProperty("one.time.key", randomToken());
                oneTimeKeys.put(user, key);
                sendPayload(socket, "loginFailed", 302, key);
            }
        } else if ("loginUsingOneTimeKey".equals(name)) {
            String key = oneTimeKeys.remove(String.valueOf(user));
            if (account == null) {
                sendPayload(socket, "loginFailed", 404, "Invalid username");
            } else if (key == null || !oneTimeKeyHash(key, account[0]).equals(param(params, 1))) {
                sendPayload(socket, "loginFailed", 401, "Invalid one-time key hash");
            } else {
                loginSuccessful(socket, user, account[1]);
            }
        } else if ("refreshOauthToken".equals(name)) {
            String owner = refreshTokens.remove(String.valueOf(param(params, 1)));
            if (owner == null || !owner.equals(user)) {
                sendPayload(socket, "refreshOauthTokenFailed", 401, "Invalid refresh token");
            } else {
                sendPayload(socket, "refreshOauthTokenSuccessful", tokens(user));
            }
        } else if ("ping".equals(name)) {
            sendPayload(socket, "pong");
        }
    }

    /** The hash a one-time-key login carries: lowercase hex SHA-256 of key + "|" + password. */
    public static String oneTimeKeyHash(String key, String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((key + "|" + password).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void loginSuccessful(WebSocket socket, String user, String displayName) {
        List<Map<String, Object>> iceServers = new ArrayList<>();
        for (String url : settings.getProperty("ice.urls", "").split(",")) {
            if (!url.trim().isEmpty()) {
                iceServers.add(Collections.singletonMap("urls", Collections.singletonList(url.trim())));
            }
        }
        sendPayload(socket, "loginSuccessful", displayName, tokens(user), iceServers);
    }

    /** New access and refresh tokens for user; expiries are lifetimes in seconds. */
    private Map<String, Object> tokens(String user) {
        String refreshToken = randomToken();
        refreshTokens.put(refreshToken, user);
        Map<String, Object> tokens = new LinkedHashMap<>();
        tokens.put("accessToken", randomToken());
        tokens.put("accessExpire", Integer.parseInt(settings.getProperty("access.seconds")));
        tokens.put("refreshToken", refreshToken);
        tokens.put("refreshExpire", Integer.parseInt(settings.getProperty("refresh.seconds")));
        return tokens;
    }

    /** {password, display name} of a user in the settings, or null. */
    private String[] account(String user) {
        String entry = settings.getProperty("user." + user);
        return entry == null ? null : entry.split(",", 2);
    }

    private static Object param(List params, int index) {
        return params.size() > index ? params.get(index) : null;
    }

    private static String randomToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, Object> frame(String type, String key, Object value) {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("type", type);
        frame.put(key, value);
        return frame;
    }

    /** Sends {"type":"msg","seq":next,"payload":{"name","params"}}. */
    private void sendPayload(WebSocket socket, String name, Object... params) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("name", name);
        payload.put("params", Arrays.asList(params));
        Peer peer = socket.getAttachment();
        synchronized (peer) {
            Map<String, Object> frame = frame("msg", "seq", ++peer.seq);
            frame.put("payload", payload);
            send(socket, frame);
        }
    }

    private static void send(WebSocket socket, Map<String, Object> frame) {
        if (socket.isOpen()) {
            socket.send(GSON.toJson(frame));
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        if (socket == null) {
            failure = e;
            started.countDown();
        }
    }
}
