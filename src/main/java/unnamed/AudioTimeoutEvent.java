/*
 * A channel event reporting, with a severity level, that capture has produced no audio.
 */
package unnamed;

/** No audio signal is captured. */
public class AudioTimeoutEvent extends ChannelEvent {
    public final DegradationLevel level;

    public AudioTimeoutEvent(DegradationLevel level) {
        this.level = level;
    }
}
