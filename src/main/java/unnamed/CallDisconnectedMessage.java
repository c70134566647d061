package unnamed;

/** A call message that ends the call (its ICE servers are dropped): the call disconnected. */
public class CallDisconnectedMessage extends CallScopedMessage {
}
