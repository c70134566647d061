package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** One WebSocket to a gateway server; tag names it in logs. */
public final class WebSocketTransport extends Transport {
    static final OkHttpClient CLIENT = new OkHttpClient();

    public final String tag;

    public WebSocketTransport(String tag) {
        this.tag = tag;
    }

    public void connect(Request request) {
        socket = CLIENT.newWebSocket(request, new WebSocketListener() {
        });
    }

    public void close() {
        if (socket != null) {
            socket.cancel();
        }
    }
}
