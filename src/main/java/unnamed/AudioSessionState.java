/*
 * Holds the requested and the applied audio session id, together with the handler that applies
 * them.
 */
package unnamed;

/** The player's audio session: its id, and the playback thread's handler (a HandlerWrapper) that applies it. */
public class AudioSessionState {
    public int audioSessionId;
    public int appliedSessionId;
    public Object handler;
}
