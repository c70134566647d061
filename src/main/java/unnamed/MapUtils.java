package unnamed;

public final class MapUtils {
    /** Appends the last value and the closing char, and returns the text. */
    public static String finish(StringBuilder sb, float value, char close) {
        return sb.append(value).append(close).toString();
    }

    public static String closeWith(StringBuilder sb, float value, char close) {
        return finish(sb, value, close);
    }

    /** Appends the separator and the value, and returns the text. */
    public static String concatWith(StringBuilder sb, String separator, String value) {
        return sb.append(separator).append(value).toString();
    }

    /** Logs that owner entered method. */
    public static void trace(Object owner, String method) {
        Logger2.debug(owner.getClass().getSimpleName() + ": " + method);
    }

    /** Logs the message under the call's prefix. */
    public static void logInfo(CallSession call, String message) {
        Logger2.info(call.logPrefix() + message);
    }
}
