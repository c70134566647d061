package unnamed;

/** Headers from the far end: params are [callId, headers]. */
public class HeadersMessage extends CallScopedMessage {
}
