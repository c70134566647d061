/*
 * A process-wide camera holder: getInstance creates it once and keeps the first Context it was
 * given. createCapturer picks a camera by cameraFacing, and startCamera and stopCamera drive
 * capturer while updating cameraState. Both need capturer to be set first.
 */
package unnamed;

import android.content.Context;

import com.voximplant.webrtc.Camera2Enumerator;
import com.voximplant.webrtc.CameraVideoCapturer;
import com.voximplant.webrtc.SurfaceTextureHelper;
import com.voximplant.webrtc.VideoSource;

import java.util.ArrayList;

/**
 * The one camera of the app, shared by the local camera streams: useCount streams use videoSource.
 * cameraFacing 1 is the front camera, 0 the back one. cameraState: 0 no camera, 1 initialized,
 * 2 capturing, 4 stopped.
 */
public final class VoxCameraManager {
    static VoxCameraManager instance;

    public final Context context;
    public final ArrayList streams = new ArrayList();
    public int cameraFacing = 1;
    public int useCount;
    public int cameraState;
    /**
     * Capture format passed to startCapture; a change takes effect at the next startCamera.
     */
    public int width = 640;
    public int height = 480;
    public int fps = 30;
    public CameraVideoCapturer capturer;
    public VideoSource videoSource;
    public SurfaceTextureHelper textureHelper;

    private VoxCameraManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized on the class, so concurrent first calls make one instance; later calls ignore
     * their context.
     */
    public static synchronized VoxCameraManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoxCameraManager(context);
        }
        return instance;
    }

    /** A capturer on the first camera facing cameraFacing, or null when there is none. */
    public CameraVideoCapturer createCapturer() {
        Camera2Enumerator enumerator = new Camera2Enumerator(context);
        for (String name : enumerator.getDeviceNames()) {
            // The first device whose front-facing flag equals cameraFacing == 1 wins, so
            // cameraFacing 0, or any value but 1, picks a camera that is not front-facing.
            if (enumerator.isFrontFacing(name) == (cameraFacing == 1)) {
                // The null argument means no camera events handler is passed to the capturer.
                return enumerator.createCapturer(name, null);
            }
        }
        return null;
    }

    public void startCamera() {
        Logger.info("VoxCameraManager: startCamera: " + width + "x" + height + "@" + fps);
        capturer.startCapture(width, height, fps);
        // cameraState changes only after startCapture returns, so an exception there leaves the
        // old state.
        cameraState = 2;
    }

    public void stopCamera() {
        Logger.info("VoxCameraManager: stopCamera");
        capturer.stopCapture();
        cameraState = 4;
    }
}
