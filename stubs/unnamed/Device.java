// Stand-in for Media3's audio output device holder of the route listener.
package unnamed;

public class Device {
}
