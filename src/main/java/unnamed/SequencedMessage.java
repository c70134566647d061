/*
 * An OutgoingMessage of type "msg" whose payload is left for the sender to set.
 */
package unnamed;

/** "msg": a numbered frame carrying a payload ({"name", "params"} or a chat request). */
public class SequencedMessage extends OutgoingMessage {
    public Object payload;

    public SequencedMessage() {
        super("msg");
    }
}
