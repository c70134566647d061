/*
 * Abstract state for one connector: volatile state and flags read across threads, the futures of a
 * pending connect and retry, the server list, and the scheduler whose executor ServerContext posts
 * balancer results to. Subclasses supply the request, connect and fail steps, and logPrefix tags
 * log lines.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Future;

/**
 * The connector's balancer step: it asks the balancer for the server list (AttemptRunnable mode 0
 * handles the answer), then connects to the servers. state 2 is disconnected. The connector
 * implements the three network steps.
 */
public abstract class ServerConnection {
    public volatile boolean disconnecting;
    public volatile int state;
    public volatile boolean retrying;
    public volatile boolean ready;
    public Future connectFuture;
    public Future retryFuture;
    public List servers;
    public DelayScheduler scheduler;

    public String logPrefix() {
        return "ServerConnection: ";
    }

    /** Asks the balancer again; attempt counts the tries. */
    public abstract void requestServers(int attempt);

    public abstract void connectToServers();

    public abstract void fail(String reason);
}
