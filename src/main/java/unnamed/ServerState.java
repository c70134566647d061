/*
 * Holds the channel that a server step which timed out reports to through notifyError; it has no
 * timing logic itself.
 */
package unnamed;

/** A server-side step waiting for the server; channel hears when it is not ready in time. */
public class ServerState {
    public interface Channel {
        void notifyError(String message);
    }

    public final Channel channel;

    public ServerState(Channel channel) {
        this.channel = channel;
    }
}
