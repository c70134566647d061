/*
 * A single-method callback that receives each incoming push message.
 */
package unnamed;

/** Hears push messages. */
public interface MessageListener {
    void onMessage(IncomingMessage message);
}
