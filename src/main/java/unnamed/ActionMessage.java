package unnamed;

/** The far end asks for an action: params are [callId, "hold" or "unhold"]. */
public class ActionMessage extends CallScopedMessage {
}
