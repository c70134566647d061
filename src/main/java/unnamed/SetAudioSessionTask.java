/*
 * A Runnable that writes its fixed sessionId into the shared AudioSessionState's appliedSessionId
 * when run. A task that was posted earlier still applies its own id.
 */
package unnamed;

/** Applies an audio session id on the playback thread (kind names the caller). */
public class SetAudioSessionTask implements Runnable {
    public final AudioSessionState state;
    public final int sessionId;
    public final int kind;

    public SetAudioSessionTask(AudioSessionState state, int sessionId, int kind) {
        this.state = state;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public void run() {
        state.appliedSessionId = sessionId;
    }
}
