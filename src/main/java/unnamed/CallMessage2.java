package unnamed;

/** The ICE servers of one call: params are [call id, ICE servers list]. */
public class CallMessage2 extends CallScopedMessage {
}
