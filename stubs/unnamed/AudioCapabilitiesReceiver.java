// Stand-in for Media3's AudioCapabilitiesReceiver: h the routed device, a the capabilities (a(c) sets them), i the audio attributes.
package unnamed;

import android.media.AudioDeviceInfo;

public class AudioCapabilitiesReceiver {
    public AudioDeviceInfo h;
    public Object a;
    public Object i;

    public void a(Object capabilities) {
        this.a = capabilities;
    }
}
