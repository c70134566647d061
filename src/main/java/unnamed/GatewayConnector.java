/*
 * Manages connection attempts to gateway servers. Each pending WebSocketTransport is mapped to its
 * connect-timeout future. opened moves a transport into the active set and hands it to callback.
 * That step runs on executor, and the caller blocks on join until it finishes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Tries the gateway servers in turn (ActionRunnable mode 8): each attempt takes the first server
 * left and keeps its transport pending with a connect timeout.
 */
public class GatewayConnector {
    public final ArrayList<String> servers = new ArrayList<>();
    /**
     * Maps each pending transport to its timeout future; opened removes the entry.
     */
    public final HashMap<WebSocketTransport, Object> pendingTransports = new HashMap<>();
    public final ScheduledExecutorService executor;

    public GatewayConnector(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    /** Set once the connector is stopped: closes then neither cancel timeouts nor retry. */
    public boolean stopped;
    /** Tries the next server (posted after a pending transport closes). */
    public Runnable retryTask;
    /** The transports that connected and are in use. */
    public final java.util.HashSet<Object> active = new java.util.HashSet<>();
    public ConnectorListener listener;
    /** The pending connect attempt, cancelled on stop. */
    public java.util.concurrent.Future connectTask;
    /** The gateway connection told of the transport that connects. */
    public TransportCallback callback;

    /**
     * A pending transport connected: it turns active and the gateway connection takes it (on
     * executor). Waits for that: OkHttp reads the first frames only after its onOpen returns.
     */
    public void opened(WebSocketTransport transport) {
        // join makes the calling thread wait, so the gateway connection holds the transport before
        // the caller returns.
        java.util.concurrent.CompletableFuture.runAsync(() -> {
            java.util.concurrent.Future timeout = (java.util.concurrent.Future) pendingTransports.remove(transport);
            // A transport that is no longer in the map is closed instead of used.
            if (timeout == null) {
                transport.close();
                return;
            }
            // Cancelled so the timeout cannot fire against a transport that is now in use.
            timeout.cancel(true);
            active.add(transport);
            callback.okWebsocketConnected(transport);
        }, executor).join();
    }
}
