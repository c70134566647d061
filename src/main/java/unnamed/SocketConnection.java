/*
 * Wraps an OkHttp WebSocket for the calling code.
 */
package unnamed;

import okhttp3.WebSocket;

/** A WebSocket of the calling SDK. */
public final class SocketConnection {
    public final WebSocket webSocket;

    public SocketConnection(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    /** Closes with the status code (1000 normal closure). */
    public void close(int code) {
        // No reason text is sent with the close frame, only the code.
        webSocket.close(code, null);
    }
}
