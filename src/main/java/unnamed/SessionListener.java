/*
 * Receives a message and the throwable that caused it when a setup request fails.
 */
package unnamed;

/** Told when an RTSP request of the session setup fails. */
public interface SessionListener {
    void onRequestFailed(String message, Throwable error);
}
