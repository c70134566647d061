/*
 * Reaches the current session in two steps: provider.current() gives a Current, and its session()
 * gives the TimedSession.
 */
package unnamed;

/** Holds the provider that names the current session. */
public class SessionOwner {
    public final Provider provider;

    public SessionOwner(Provider provider) {
        this.provider = provider;
    }

    public interface Provider {
        Current current();
    }

    public interface Current {
        TimedSession session();
    }
}
