package unnamed;

/** The far end hung up: params are [callId, headers, extras]. */
public class DisconnectMessage extends CallScopedMessage {
}
