/*
 * Writes a whole description text to the verbose log, unchanged.
 */
package unnamed;

/** Logs session descriptions. */
public final class SdpLog {
    public static void trace(String sdp) {
        Logger.verbose(sdp);
    }
}
