/*
 * When run, retries a connection through the channel holder with the same target, the attempt
 * count raised by one, and false.
 */
package unnamed;

/** With no network the upload job is handed back to the work scheduler for the next attempt. */
public final class NetworkCallback implements Runnable {
    public final ChannelState channel;
    public final ConnectionTarget target;
    /**
     * The count of the attempt that just ran; run passes attempt + 1, so 2 becomes 3.
     */
    public final int attempt;

    public NetworkCallback(ChannelState channel, ConnectionTarget target, int attempt) {
        this.channel = channel;
        this.target = target;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        ((InputMethodHolder) channel.holder).retry(target, attempt + 1, false);
    }
}
