/*
 * Attaches a WebRTC VideoSink so the stream's frames reach that renderer.
 */
package unnamed;

import com.voximplant.webrtc.VideoSink;

/** A video stream that can be shown in renderers. */
public interface IVideoStream {
    void addVideoRenderer(VideoSink videoSink);
}
