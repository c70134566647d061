package unnamed;

import java.util.TimerTask;

/** Kind 1: the gateway reconnector gave up after its time; it stops. */
public final class ReconnectTimeoutTask extends TimerTask {
    public final int kind;
    public final ConnectivityMonitor reconnector;

    public ReconnectTimeoutTask(int kind, ConnectivityMonitor reconnector) {
        this.kind = kind;
        this.reconnector = reconnector;
    }

    @Override
    public void run() {
        Logger2.info("GWReconnector: timeout");
        reconnector.stop();
    }
}
