/*
 * Drives gateway reconnection. It rotates through the known addresses and opens a WebSocket to
 * each one, with the login kind in the query. When a socket opens, it stops itself on the executor
 * and hands the opened transport to the gateway connection. stop sets stopped and cancels the
 * timer, so sockets that open later are ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Reconnects a closed gateway connection (the GWReconnector): client is the connection, mode the
 * login kind ("zclient" after a login, else "voxmobile"); targets are the addresses to try in turn.
 */
public class ConnectivityMonitor {
    public final String connectionId;
    public final String address;
    public final ScheduledExecutorService executor;
    public final Timer timer = new Timer("GWReconnector", true);
    public final ArrayList<String> targets = new ArrayList<>();
    public Object client;
    public String mode;
    public String current;
    public boolean stopped;

    public ConnectivityMonitor(String connectionId, String address, ScheduledExecutorService executor) {
        this.connectionId = connectionId;
        this.address = address;
        this.executor = executor;
        // targets starts with the given address, so nextTarget has an entry to return from the
        // start.
        targets.add(address);
    }

    /** The next address to try: the addresses in turn, starting again after the last. */
    public String nextTarget() {
        // The list rotates: with [a, b] this returns a and leaves [b, a].
        String target = targets.remove(0);
        targets.add(target);
        return target;
    }

    public void connect(String target) {
        current = target;
        Logger.info("GWReconnector: connect to " + target + " (" + mode + ")");
        // The new transport is handed to the connection when it opens; the connection then takes
        // it up again in state 5 (its lastRx brings it back to 2). OkHttp reads the first frames
        // only after the hand-off, which it waits for.
        WebSocketTransport transport = new WebSocketTransport("reconnect");
        transport.listener = (TransportCallback) opened -> java.util.concurrent.CompletableFuture.runAsync(() -> {
            // stopped keeps a second opened socket from taking over after the first one has, and
            // stop runs before the hand-off so the timer cannot fire again.
            if (!stopped) {
                stop();
                ((GatewayConnection) client).okWebsocketConnected(opened);
            }
        }, executor).join();
        // mode goes in the client query parameter, so a reconnect after a login asks for zclient
        // and any other reconnect asks for voxmobile.
        transport.connect(new okhttp3.Request.Builder().url("wss://" + target + "/platform?version=5&referrer=platform&client=" + mode).build());
    }

    public void stop() {
        stopped = true;
        timer.cancel();
    }
}
