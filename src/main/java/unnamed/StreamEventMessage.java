/*
 * Immutable holder for one in-stream event message. The payload array is stored as given rather
 * than copied, so later writes to the caller's array show through.
 */
package unnamed;

/** An in-stream event message (scheme, value, duration, id and payload). */
public final class StreamEventMessage {
    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public StreamEventMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }
}
