package unnamed;

/** A remote audio stream, kept by its endpoint under the track id. */
public class AudioTrackKey extends AudioStream {
}
