/*
 * Mutable reconnect state; every field starts null until it is assigned.
 */
package unnamed;

import java.util.concurrent.Future;

/** Reopens a conference socket: the attempt pending in reconnectFuture, on socket. */
public final class ConferenceReconnector {
    public Object listener;
    public Future reconnectFuture;
    public SocketConnection socket;
}
