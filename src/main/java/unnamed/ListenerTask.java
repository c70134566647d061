/*
 * Runnable that routes a payload through MessagingMethods and then passes it to the listener.
 */
package unnamed;

/** Kind 0: hands a gateway payload to the connection's listener (a chat event also to its messaging). */
public final class ListenerTask implements Runnable {
    public final GatewayListener listener;
    public final PayloadMessage message;
    public final int kind;

    public ListenerTask(GatewayListener listener, PayloadMessage message, int kind) {
        this.listener = listener;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Routing comes first, so the messaging side gets the payload before onMessage is called.
        MessagingMethods.route(listener, message);
        listener.onMessage(message);
    }
}
