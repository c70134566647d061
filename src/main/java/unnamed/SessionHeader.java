/*
 * Immutable; the id is untyped and the timeout is in milliseconds.
 */
package unnamed;

/** An RTSP Session header: the session id and its timeout. */
public final class SessionHeader {
    public final Object id;
    public final long timeoutMs;

    public SessionHeader(Object id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
