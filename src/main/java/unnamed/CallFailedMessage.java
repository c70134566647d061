package unnamed;

/** A call message that ends the call (its ICE servers are dropped): the call failed. */
public class CallFailedMessage extends CallScopedMessage {
}
