package unnamed;

/** Kind 0: connects the connector to its servers again (after a 5xx error). */
public final class Retry implements Runnable {
    public final LoginConnection connection;
    public final int kind;

    public Retry(LoginConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        connection.retryFuture = null;
        connection.connectToServers();
    }
}
