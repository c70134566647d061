package unnamed;

/** The ICE servers of one call: params are [call id, ICE servers list]. */
public class CallIceServersMessage extends CallScopedMessage {
}
