package unnamed;

/** The call failed: params are [callId, code, reason, headers]. */
public class CallFailureMessage extends CallScopedMessage {
}
