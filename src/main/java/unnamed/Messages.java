/*
 * Static helpers that join strings and write them to Logger at debug, info or verbose level.
 */
package unnamed;

/** Text helpers of the SDK's log lines. */
public final class Messages {
    /** A builder holding first, value and last joined. */
    public static StringBuilder builder(String first, String value, String last) {
        // The builder is returned still open, so appendAndLog can finish it: builder("a", "b",
        // "c") followed by appendAndLog(sb, "d", "e") logs "abcde".
        return new StringBuilder(first).append(value).append(last);
    }

    /** Logs a debug line under the peer connection client's prefix. */
    public static void debug(PeerConnectionClient client, String message) {
        // The prefix is placed directly before the message with no separator.
        Logger.debug(client.getLogPrefix() + message);
    }

    /** Appends value and last to the builder and logs the line. */
    public static void appendAndLog(StringBuilder builder, String value, String last) {
        // The caller's builder is changed in place, so reusing it makes each logged line longer.
        Logger.info(builder.append(value).append(last).toString());
    }

    /** Logs a call of method on an SDK object. */
    public static void traceCall(Object target, String method) {
        // The target is written through its toString.
        Logger.verbose(target + ": " + method);
    }

    /** A one-entry map the caller may add to. */
    public static java.util.HashMap<String, Object> singletonMap(String key, Object value) {
        // Returns a mutable HashMap, so callers can add more entries.
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        map.put(key, value);
        return map;
    }
}
