/*
 * Checks how camera and screen video streams take and release the shared capture singletons. Each
 * test builds streams with stream(), calls createVideoTrack and then close in that order, and
 * inspects the singletons' use count, capturer flags and source disposal. A camera source is
 * shared by every open camera stream and is torn down only when the last one closes. A screen
 * stream uses whatever capturer was set on the screen singleton beforehand and clears it again on
 * close.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.voximplant.webrtc.Camera2Capturer;
import com.voximplant.webrtc.EglBase;
import com.voximplant.webrtc.PeerConnectionFactory;
import com.voximplant.webrtc.ScreenCapturerAndroid;
import com.voximplant.webrtc.SurfaceViewRenderer;
import com.voximplant.webrtc.VideoSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraVideoStreamTest {
    final Context context = RuntimeEnvironment.getApplication();
    final PeerConnectionFactory factory = new PeerConnectionFactory();

    @Before
    public void freshDevices() {
        // Both singletons are static, so without this reset a stream left open by an earlier test
        // would raise useCount and break the exact counts asserted below.
        VoxCameraManager.instance = null;
        VoxScreenCapturer.instance = null;
    }

    /**
     * The context and type are set straight on the fields rather than through a constructor; type
     * 1 takes the camera path and type 2 the screen path in the tests below.
     */
    CameraVideoStream stream(int type) {
        CameraVideoStream stream = new CameraVideoStream(EglBase.create());
        stream.context = context;
        stream.streamType = type;
        return stream;
    }

    @Test
    public void cameraStreamsShareOneSourceUntilTheLastCloses() {
        CameraVideoStream first = stream(1);
        // An empty id is replaced by a generated 36-character id, while a non-empty id such as
        // "v2" on the next stream is kept as given.
        first.createVideoTrack("", false, factory);
        CameraVideoStream second = stream(1);
        second.createVideoTrack("v2", false, factory);

        VoxCameraManager camera = VoxCameraManager.getInstance(context);
        VideoSource source = camera.videoSource;
        Camera2Capturer capturer = (Camera2Capturer) camera.capturer;
        assertEquals(2, camera.useCount);
        assertEquals(36, first.streamId.length());
        assertEquals("v2", second.streamId);
        assertTrue(capturer.capturing);

        // Front camera: a SurfaceViewRenderer is mirrored when mirroring is on.
        SurfaceViewRenderer renderer = new SurfaceViewRenderer(context);
        first.mirrorEnabled = true;
        first.addVideoRenderer(renderer);
        assertTrue(renderer.mirror);
        assertTrue(first.videoTrack.sinks.contains(renderer));

        // Closing the first of two streams only disables and empties its own track; the capturer
        // keeps running because useCount is still 1.
        first.close();
        assertFalse(first.videoTrack.enabled());
        assertTrue(first.videoTrack.sinks.isEmpty());
        assertEquals(1, camera.useCount);
        assertTrue(capturer.capturing);
        assertFalse(source.disposed);

        // The last close brings useCount to 0, and only then is the capturer stopped and disposed,
        // the source disposed and the videoSource field nulled.
        second.close();
        assertEquals(0, camera.useCount);
        assertEquals(4, camera.cameraState);
        assertFalse(capturer.capturing);
        assertTrue(capturer.disposed);
        assertTrue(source.disposed);
        assertNull(camera.videoSource);
    }

    @Test
    public void screenSharingStartsTheSetCapturerAndCloseTearsItDown() {
        VoxScreenCapturer screen = VoxScreenCapturer.getInstance();
        ScreenCapturerAndroid capturer = new ScreenCapturerAndroid(null, null);
        screen.capturer = capturer;

        CameraVideoStream stream = stream(2);
        // With the screen type the source is created as a screencast and started from the capturer
        // set just above, not from the camera.
        stream.createVideoTrack(null, true, factory);
        assertTrue(capturer.capturing);
        assertNotNull(stream.videoTrack);
        VideoSource source = screen.videoSource;
        assertTrue(source.isScreencast);

        // Close clears the screen singleton's capturer and texture helper, and the camera count
        // staying at 0 shows the screen path never acquired the camera.
        stream.close();
        assertFalse(capturer.capturing);
        assertNull(screen.capturer);
        assertNull(screen.textureHelper);
        assertTrue(source.disposed);
        assertEquals(0, VoxCameraManager.getInstance(context).useCount);
    }
}
