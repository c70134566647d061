/*
 * A timer task that, when run, fails the reconnector's gateway connection on that connection's
 * scheduler unless the reconnector was already stopped, then stops the reconnector in every case.
 */
package unnamed;

import java.util.TimerTask;

/** Kind 1: the gateway reconnector gave up after its time; it stops and the connection closes. */
public final class ReconnectTimeoutTask extends TimerTask {
    public final int kind;
    public final ConnectivityMonitor reconnector;

    public ReconnectTimeoutTask(int kind, ConnectivityMonitor reconnector) {
        this.kind = kind;
        this.reconnector = reconnector;
    }

    @Override
    public void run() {
        Logger.info("GWReconnector: timeout");
        // A reconnect that has not come back by now closes the connection for good.
        if (!reconnector.stopped) {
            GatewayConnection client = (GatewayConnection) reconnector.client;
            // connectionFailed is handed to the connection's scheduler instead of running on the
            // timer thread.
            client.scheduler.execute(() -> client.connectionFailed("reconnect timeout"));
        }
        // Runs whether or not the connection was failed, so the reconnector always ends stopped
        // after a timeout.
        reconnector.stop();
    }
}
