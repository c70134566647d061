// Stand-in for Media3's audio routing listener: c the sink holder (a TaggedDelegate whose target is the Audio), d the playback Handler, e the device.
package unnamed;

public class RouteHolder {
    public Object c;
    public Object d;
    public Object e;
}
