/*
 * Mutable reconnect bookkeeping; attempts starts at 0, and retryFuture and callback are null until
 * they are assigned.
 */
package unnamed;

import java.util.concurrent.Future;

/** Reconnects a conference socket: connection is the socket being tried, callback hears success. */
public class ConfReconnector {
    public Transport connection;
    public final MessageParser parser = new MessageParser();
    public int attempts;
    public Future retryFuture;
    public ReconnectCallback callback;
}
