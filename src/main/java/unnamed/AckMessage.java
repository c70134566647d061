/*
 * Builds the outgoing "ack" message, optionally carrying the confirmed sequence number.
 */
package unnamed;

/** "ack": confirms every frame up to seq. */
public class AckMessage extends OutgoingMessage {
    public AckMessage() {
        super("ack");
    }

    public AckMessage(int seq) {
        this();
        this.seq = seq;
    }
}
