// Stand-in for Media3's DefaultAudioSink as the route listener reaches it: h its capabilities receiver.
package unnamed;

public class DefaultAudioSink {
    public AudioCapabilitiesReceiver h;
}
