/*
 * Static helpers that build text, log under a call or client prefix, and make small map and value
 * conversions. The StringBuilder helpers append to the builder they are given and change it, so a
 * caller that reuses it sees the added text.
 */
package unnamed;

public final class MapUtils {
    /** Appends the last value and the closing char, and returns the text. */
    public static String finish(StringBuilder sb, float value, char close) {
        // For example, a builder holding w=, with value 1.5f and close ')', returns w=1.5).
        return sb.append(value).append(close).toString();
    }

    /**
     * Does the same as finish, which makes the one append.
     */
    public static String closeWith(StringBuilder sb, float value, char close) {
        return finish(sb, value, close);
    }

    /** Appends the separator and the value, and returns the text. */
    public static String concatWith(StringBuilder sb, String separator, String value) {
        // For example, a builder holding a, with separator "," and value b, returns a,b.
        return sb.append(separator).append(value).toString();
    }

    /** Logs that owner entered method. */
    public static void trace(Object owner, String method) {
        // Uses the runtime class's simple name, so a subclass logs its own name and an anonymous
        // class logs an empty one.
        Logger.debug(owner.getClass().getSimpleName() + ": " + method);
    }

    /** Logs the message under the call's prefix. */
    public static void logInfo(CallSession call, String message) {
        Logger.info(call.logPrefix() + message);
    }

    /** Logs method under the call's prefix, with a warning when the call has already ended (state 5). */
    public static void ensureActive(CallSession call, String method) {
        // Only state 5 warns; every other state, including unknown values, logs at debug.
        if (call.state == 5) {
            Logger.warn(call.logPrefix() + method + ": call is already ended");
        } else {
            Logger.debug(call.logPrefix() + method);
        }
    }

    /**
     * Does the same as logInfo.
     */
    public static void logMessage(CallSession call, String message) {
        logInfo(call, message);
    }

    /** A builder holding the three texts, for the caller to finish. */
    public static StringBuilder joinToBuilder(String first, String second, String third) {
        // Returned unfinished, so the caller can append more before calling toString.
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Returns a mutable HashMap, so the caller may add more keys.
     */
    public static java.util.HashMap of(String key, Object value) {
        java.util.HashMap map = new java.util.HashMap();
        map.put(key, value);
        return map;
    }

    /** The Flutter video stream type: 1 screen sharing, 0 video. */
    public static int toStreamType(String type) {
        // Any other text, or null, gives 0; the match is exact and case-sensitive.
        return "screen_sharing".equals(type) ? 1 : 0;
    }

    /** Logs the message under the peer connection client's prefix. */
    public static void logForClient(PeerConnectionClient client, String message) {
        Logger.info(client.getLogPrefix() + message);
    }

    /** Logs the builder's text with the value and suffix appended. */
    public static void logWithSuffix(StringBuilder sb, String value, String suffix) {
        // Changes sb before logging, so the builder keeps the appended text.
        Logger.info(sb.append(value).append(suffix).toString());
    }

    /** A copy of map (empty for null). */
    public static java.util.HashMap copyOf(java.util.Map map) {
        // Never returns null, and the copy is new, so changing it leaves map untouched.
        return map == null ? new java.util.HashMap() : new java.util.HashMap(map);
    }
}
