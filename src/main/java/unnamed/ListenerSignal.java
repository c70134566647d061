/*
 * Runnable that calls one listener method chosen by kind.
 */
package unnamed;

/** Tells a gateway listener that its connection started reconnecting (kind 0), is reconnected (kind 1) or is established (kind 2). */
public final class ListenerSignal implements Runnable {
    public final GatewayListener listener;
    public final int kind;

    public ListenerSignal(GatewayListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            listener.onReconnecting();
        } else if (kind == 2) {
            listener.onConnected();
        } else {
            listener.onReconnected();
        }
    }
}
