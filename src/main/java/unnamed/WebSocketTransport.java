/*
 * Opens a WebSocket through a shared OkHttpClient and relays its events to listener, a field of
 * the Transport base that is tested by type at each callback. An open goes to a GatewayConnector
 * or TransportCallback and a text message to a SocketCallback. A normal close and a failure both
 * end in closed. close cancels the socket when one is set.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** One WebSocket to a gateway server; tag names it in logs. */
public final class WebSocketTransport extends Transport {
    /**
     * One client serves all transports, so their sockets share its connection pool and threads.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();

    public final String tag;

    public WebSocketTransport(String tag) {
        this.tag = tag;
    }

    public void connect(Request request) {
        // OkHttp calls these listener methods on its own threads, not on the caller's thread.
        socket = CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (listener instanceof GatewayConnector) {
                    ((GatewayConnector) listener).opened(WebSocketTransport.this);
                } else if (listener instanceof TransportCallback) {
                    ((TransportCallback) listener).okWebsocketConnected(WebSocketTransport.this);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (listener instanceof SocketCallback) {
                    ((SocketCallback) listener).okwebSocketMessage(WebSocketTransport.this, text);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the peer's close frame with the normal code 1000, so the close handshake
                // completes and onClosed follows.
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // Failures take the same closed path; reason is String.valueOf(t), the throwable's
                // string form.
                closed(String.valueOf(t));
            }
        });
    }

    /** Tells the listener the socket is gone: the gateway connection, or the connector (ThreeArgumentTask 19). */
    void closed(String reason) {
        // listener is read once, so both type tests and the call see the same object even if the
        // field changes in the meantime.
        Object current = listener;
        if (current instanceof SocketEventListener) {
            ((SocketEventListener) current).okWebsocketClosed(this, reason);
        } else if (current instanceof GatewayConnector) {
            ((GatewayConnector) current).executor.execute(new ThreeArgumentTask(current, this, reason, 19));
        }
    }

    public void close() {
        if (socket != null) {
            socket.cancel();
        }
    }
}
