/*
 * Keeps the url and listener for one WebSocket and opens it through OkHttp. attach has to run
 * before connect, because the request is built with whatever listener is set at that point.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** One WebSocket connection attempt to the signalling url; owner is the task that reconnects it. */
public class ConnectionState {
    public final String url;
    public ConnectionTask owner;
    public WebSocketListener listener;
    public WebSocket socket;

    public ConnectionState(String url) {
        this.url = url;
    }

    public void attach(WebSocketListener listener) {
        this.listener = listener;
    }

    public void connect(OkHttpClient client) {
        // Each call opens a new socket and overwrites the socket field, so any earlier socket is
        // no longer referenced here.
        socket = client.newWebSocket(new Request.Builder().url(url).build(), listener);
    }
}
