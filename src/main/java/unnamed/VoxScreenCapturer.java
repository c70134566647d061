/*
 * A lazily created, process-wide holder for the screen capture objects; getInstance is
 * synchronized on the class, so concurrent first calls share one instance. Every field is public
 * and mutable and starts null, since no constructor sets them.
 */
package unnamed;

import android.content.Context;

import com.voximplant.webrtc.ScreenCapturerAndroid;
import com.voximplant.webrtc.SurfaceTextureHelper;
import com.voximplant.webrtc.VideoSource;

/** The app's one screen capture: its capturer, video source and capture thread. */
public final class VoxScreenCapturer {
    static VoxScreenCapturer instance;

    public Context context;
    public ScreenCapturerAndroid capturer;
    public SurfaceTextureHelper textureHelper;
    public VideoSource videoSource;

    public static synchronized VoxScreenCapturer getInstance() {
        if (instance == null) {
            instance = new VoxScreenCapturer();
        }
        return instance;
    }
}
