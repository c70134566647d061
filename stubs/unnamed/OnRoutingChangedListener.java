// Stand-in for Media3's audio routing listener: c the sink holder (a TaggedDelegate whose target is the DefaultAudioSink), d the playback Handler, e the device.
package unnamed;

public class OnRoutingChangedListener {
    public Object c;
    public Object d;
    public Object e;
}
