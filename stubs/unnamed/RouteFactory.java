// Stand-in for Media3's AudioCapabilities factory: the capabilities for the routed device (here the device itself when routed).
package unnamed;

import android.media.AudioDeviceInfo;

public final class RouteFactory {
    public static Object b(Object current, Object attributes, AudioDeviceInfo device) {
        return device != null ? device : current;
    }
}
