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
    public final HashMap<WebSocketTransport, Object> pendingTransports = new HashMap<>();
    public final ScheduledExecutorService executor;

    public GatewayConnector(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
