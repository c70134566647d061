/*
 * Outgoing message whose type name is fixed to "lastRx".
 */
package unnamed;

/** "lastRx": the seq of the last numbered frame the sender received. */
public class LastRxMessage extends OutgoingMessage {
    public LastRxMessage() {
        super("lastRx");
    }
}
