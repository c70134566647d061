/*
 * Pairs a new ConnectionState for the url with the OkHttp client; the state starts with no
 * listener and no socket.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.WebSocketListener;

/** The signalling connection: its current state and the client it connects with; TaskRunner 25 reconnects it. */
public class ConnectionTask extends WebSocketListener {
    public ConnectionState state;
    public final OkHttpClient options;

    public ConnectionTask(String url, OkHttpClient options) {
        this.state = new ConnectionState(url);
        this.options = options;
    }
}
