/*
 * A timer task for a login connection: when it runs, it fails a login that is still waiting for
 * its answer and reports code 408 to the connection's listener.
 */
package unnamed;

/** A connector timer task; kind 2 ends a login that got no answer in time. */
public final class ConnectorTask implements Runnable {
    public final LoginConnection connector;
    public final int kind;

    public ConnectorTask(LoginConnection connector, int kind) {
        this.connector = connector;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only a login still waiting (state 6) times out; it goes back to connected (5).
        if (connector.state == 6) {
            Logger.error(connector.logPrefix() + "login: timeout");
            // The state is reset before the listener call, so the listener already sees the
            // connection as connected rather than waiting.
            connector.state = 5;
            connector.listener.onLoginFailed(null, 408);
        }
    }
}
