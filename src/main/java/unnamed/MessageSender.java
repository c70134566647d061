/*
 * A single-method contract: the caller passes the reply value and the implementer encodes and
 * sends it.
 */
package unnamed;

/** Replies to a Flutter binary message with an encoded value. */
public interface MessageSender {
    void sendEncoded(Object message);
}
