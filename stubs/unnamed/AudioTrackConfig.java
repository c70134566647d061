// Stand-in for Media3's audio-track event (AudioTrackConfig) handed to the analytics listeners.
package unnamed;

public class AudioTrackConfig {
}
