/*
 * An abstract connection that adds login state: the transport, listener and authenticator, plus
 * futures for the rate-limit wait, the login timeout and the retry.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

/**
 * The signalling connector's login side: state 5 is connected, 6 logging in. The balancer and
 * gateway steps are the ServerConnection ones.
 */
public abstract class LoginConnection extends ServerConnection {
    public SignalingChannel transport;
    public ConnectionListener listener;
    /** Set while the server asked to wait before the next login; rateLimitDelay is that wait. */
    public volatile boolean rateLimited;
    public ScheduledFuture rateLimitDelay;
    /**
     * These are held as futures, so a pending timeout or retry can be cancelled through them.
     */
    public Future loginTimeout;
    public Future loginRetry;

    /** The login side that hears the gateway's login messages. */
    public Authenticator authenticator;
}
