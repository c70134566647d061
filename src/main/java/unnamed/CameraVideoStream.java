/*
 * Wraps a local video track fed either by the shared camera or by screen capture. Both capture
 * sources are singletons shared across streams. createVideoTrack builds or reuses the source and
 * its capturer. For the camera it increments a use count under the manager's lock. close reverses
 * this: streamType 1 releases one camera use and disposes everything when the last user leaves,
 * while streamType 2 stops and disposes all screen-sharing objects.
 */
package unnamed;

import android.content.Context;

import com.voximplant.webrtc.CameraVideoCapturer;
import com.voximplant.webrtc.EglBase;
import com.voximplant.webrtc.MediaStreamTrack;
import com.voximplant.webrtc.PeerConnectionFactory;
import com.voximplant.webrtc.ScreenCapturerAndroid;
import com.voximplant.webrtc.SurfaceTextureHelper;
import com.voximplant.webrtc.SurfaceViewRenderer;
import com.voximplant.webrtc.VideoCapturer;
import com.voximplant.webrtc.VideoSink;
import com.voximplant.webrtc.VideoSource;

import java.util.UUID;

public final class CameraVideoStream extends BaseVideoStream implements ILocalVideoStream, IVideoStream {
  public Context context;
  public boolean mirrorEnabled;

  public CameraVideoStream(EglBase eglBase) {
    super(eglBase);
  }

  @Override
  public final void addVideoRenderer(VideoSink videoSink) {
    super.addVideoRenderer(videoSink);

    // Mirroring only happens for SurfaceViewRenderer sinks, only when mirrorEnabled is set, and
    // only while the camera manager reports facing value 1.
    if (videoSink instanceof SurfaceViewRenderer && mirrorEnabled) {
      if (VoxCameraManager.getInstance(this.context).cameraFacing == 1) {
        SdkLog.info("addVideoRenderer: set mirror: true");
        ((SurfaceViewRenderer) videoSink).setMirror(true);
      }
    }
  }

  @Override
  public final void close() {
    SdkLog.info(logPrefix().concat("close"));

    MediaStreamTrack videoTrack = this.videoTrack;
    if (videoTrack != null) {
      // The track is disabled before its source is released, so it stops delivering frames first.
      videoTrack.setEnabled(false);
    }
    if (streamType == 1) {
      // The stream leaves the manager's streams collection before the use count is touched.
      VoxCameraManager.getInstance(this.context).streams.remove(this);
      VoxCameraManager cameraManager = VoxCameraManager.getInstance(this.context);
      // This is the same lock that createVideoTrack takes, so counting, creation and disposal
      // never interleave between streams.
      synchronized (cameraManager) {
        SdkLog.info("VoxCameraManager: releaseCameraVideoSource");
        // useCount counts the streams holding the camera source. With two streams, the first close
        // drops it to 1 and the second close disposes everything.
        int useCount = cameraManager.useCount;
        if (useCount == 0) {
          SdkLog.info("VoxCameraManager: camera is not used");
        } else if (useCount == 1) {
          // Last user of the camera: stop and release everything
          if (cameraManager.cameraState != 0) {
            // Stopping and disposing the capturer only happens when cameraState is not 0.
            cameraManager.stopCamera();
            SdkLog.info("VoxCameraManager: releaseCamera");
            VideoCapturer capturer = cameraManager.capturer;
            if (capturer != null) {
              capturer.dispose();
              // Clearing these fields makes the next createVideoTrack build a fresh capturer and
              // source.
              cameraManager.capturer = null;
            }
            SdkLog.info("VoxCameraManager: releaseCamera: done");
          }
          VideoSource cameraSource = cameraManager.videoSource;
          if (cameraSource != null) {
            cameraSource.dispose();
            cameraManager.videoSource = null;
          }
          cameraManager.useCount = 0;
          SdkLog.info("VoxCameraManager: camera video source is disposed");
        } else {
          cameraManager.useCount = useCount - 1;
          SdkLog.info("VoxCameraManager: do not dispose camera video source as it is used by another pc");
        }
      }
    }
    if (streamType == 2) {
      VoxScreenCapturer screenCapturer = VoxScreenCapturer.getInstance();
      // If any step throws a RuntimeException, it is logged as already stopped, and the remaining
      // disposals in this block are skipped.
      try {
        ScreenCapturerAndroid capturer = screenCapturer.capturer;
        if (capturer != null) {
          capturer.stopCapture();
          screenCapturer.capturer.dispose();
          screenCapturer.capturer = null;
        }
        SurfaceTextureHelper textureHelper = screenCapturer.textureHelper;
        if (textureHelper != null) {
          textureHelper.dispose();
          screenCapturer.textureHelper = null;
        }
        VideoSource screenSource = screenCapturer.videoSource;
        if (screenSource != null) {
          screenSource.dispose();
          screenCapturer.videoSource = null;
        }
      } catch (RuntimeException e) {
        SdkLog.warn("VoxScreenCapturer: stopCapture: already stopped");
      }
    }
    // The base close runs only after the shared sources have been released.
    super.close();
  }


  /**
   * Builds or reuses the capture source, then wraps it in a track. A null or empty id is replaced
   * by a random UUID.
   */
  public final void createVideoTrack(
      String id, boolean screenSharing, PeerConnectionFactory peerConnectionFactory) {
    VideoSource videoSource = null;

    String trackId = id;
    if (trackId == null || id.isEmpty()) {
      trackId = UUID.randomUUID().toString();
    }

    if (screenSharing) {
      SdkLog.info("VideoStream: createVideoTrack: creating track for screen sharing");
      VoxScreenCapturer screenCapturer = VoxScreenCapturer.getInstance();
      EglBase eglBase = this.eglBase;
      // The new source is stored on the shared singleton before it is checked, so a null result
      // leaves that field null.
      if ((screenCapturer.videoSource = peerConnectionFactory.createVideoSource(true)) == null) {
        SdkLog.warn("VoxScreenCapturer: getScreenSharingVideoSource: video source is null");
      } else {
        SurfaceTextureHelper helper = screenCapturer.textureHelper =
            SurfaceTextureHelper.create("SharingThread", eglBase.getEglBaseContext());
        ScreenCapturerAndroid capturer = screenCapturer.capturer;
        // The capturer is not created here. If it is null, nothing is initialized or started, but
        // the source is still used for the track.
        if (capturer != null) {
          capturer.initialize(helper, screenCapturer.context, screenCapturer.videoSource.getCapturerObserver());
        }
        try {
          ScreenCapturerAndroid startingCapturer = screenCapturer.capturer;
          if (startingCapturer != null) {
            // The arguments are width 720, height 1280 and frame rate 0.
            startingCapturer.startCapture(720, 1280, 0);
          }
        } catch (IllegalStateException e) {
          // A capturer that is already running is reused, and its source still becomes the track's
          // source.
          SdkLog.warn("VoxScreenCapturer: startCapture: already started");
        }
        videoSource = screenCapturer.videoSource;
      }
    } else {
      SdkLog.info("VideoStream: custom video source is not set, using camera");
      VoxCameraManager cameraManager = VoxCameraManager.getInstance(this.context);
      EglBase eglBase = this.eglBase;
      synchronized (cameraManager) {
        if (cameraManager.textureHelper == null) {
          // The texture helper is created once and kept for every later camera stream.
          cameraManager.textureHelper =
              SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
        }
        // The capturer is shared like the source: a later stream reuses the running one.
        if (cameraManager.capturer == null) {
          cameraManager.capturer = cameraManager.createCapturer();
        }
        CameraVideoCapturer capturer = cameraManager.capturer;
        // Stays false only when creating the camera video source failed
        boolean sourceReady = true;
        // A new camera source is built only when none exists and a capturer is available.
        // Otherwise the existing source is reused.
        if (cameraManager.videoSource == null && capturer != null) {
          SdkLog.info("VoxCameraManager: getCameraVideoSource: creating video source");
          VideoSource cameraSource = peerConnectionFactory.createVideoSource(false);
          // Storing a null result here lets the next call try to create the source again.
          cameraManager.videoSource = cameraSource;
          if (cameraSource == null) {
            SdkLog.warn("VoxCameraManager: getCameraVideoSource: camera video source is null");
            sourceReady = false;
          } else {
            // cameraState is set to 1 before the capturer is initialized and the camera started.
            cameraManager.cameraState = 1;
            cameraManager.capturer.initialize(
                cameraManager.textureHelper, cameraManager.context, cameraSource.getCapturerObserver());
            cameraManager.startCamera();
          }
        } else if (cameraManager.cameraState == 4) {
          SdkLog.info("VoxCameraManager: getCameraVideoSource: camera state == CAMERA_STATE_STOPPED");
          // An existing source whose camera state is 4 is restarted rather than rebuilt.
          cameraManager.startCamera();
        }
        if (sourceReady) {
          // Each successful call adds one use, and close takes one use away.
          cameraManager.useCount++;
          videoSource = cameraManager.videoSource;
        }
      }
    }
    if (videoSource != null) {
      this.videoTrack = peerConnectionFactory.createVideoTrack(trackId, videoSource);
    } else {
      // When there is no source, videoTrack keeps whatever value it had before.
      SdkLog.error(
          "VideoStream: createVideoTrack: "
              + "failed to create a video track due to video source is null");
    }
    MediaStreamTrack videoTrack = this.videoTrack;
    if (videoTrack != null) {
      // streamId follows the track's own id, which is the generated UUID when none was given.
      this.streamId = videoTrack.id();
    }
  }
}
