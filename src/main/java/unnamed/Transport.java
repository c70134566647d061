/*
 * A wrapper around an OkHttp WebSocket with a replaceable listener, used by the gateway connection
 * and the reconnector.
 */
package unnamed;

/** One gateway WebSocket as the gateway connection and the conference reconnector see it; listener hears it. */
public class Transport {
    public Object listener;
    public okhttp3.WebSocket socket;

    /** Closes the socket with the given WebSocket close code. */
    public void close(int code) {
        // Before a socket is set, closing does nothing. The close reason sent is always null.
        if (socket != null) {
            socket.close(code, null);
        }
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }
}
