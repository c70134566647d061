package unnamed;

/** A command the client sends, kept for resending until acked. */
public class RequestMessage extends SequencedMessage {
}
