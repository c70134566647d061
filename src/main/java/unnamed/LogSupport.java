/*
 * Puts the call's log prefix before the message and logs it at info.
 */
package unnamed;

/** Logging with a call's prefix. */
public final class LogSupport {
    public static void infoForCall(CallSession call, String message) {
        Logger.info(call.logPrefix() + message);
    }
}
