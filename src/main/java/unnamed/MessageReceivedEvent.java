/*
 * A channel event that carries one received message as text, fixed at construction.
 */
package unnamed;

public class MessageReceivedEvent extends ChannelEvent {
    public final String message;

    public MessageReceivedEvent(String message) {
        this.message = message;
    }
}
