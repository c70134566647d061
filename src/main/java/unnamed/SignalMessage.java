package unnamed;

/** A bare signal from the far end: params are [callId]. */
public class SignalMessage extends CallScopedMessage {
}
