package unnamed;

/** Text helpers of the SDK's log lines. */
public final class Messages {
    /** A builder holding first, value and last joined. */
    public static StringBuilder builder(String first, String value, String last) {
        return new StringBuilder(first).append(value).append(last);
    }

    /** Logs a debug line under the peer connection client's prefix. */
    public static void debug(PeerConnectionClient client, String message) {
        Logger2.debug(client.getLogPrefix() + message);
    }
}
