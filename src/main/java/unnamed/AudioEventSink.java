/*
 * A callback through which a session reports its audio changes as int codes.
 */
package unnamed;

/** Receives the audio changes of a session (focus changes as AudioManager codes). */
public interface AudioEventSink {
    void onAudioEvent(int value);
}
