/*
 * Keeps a list of video sinks for one WebRTC track. A sink added while videoTrack is set is
 * attached at once, while one added before then is only listed, and setting the field later does
 * not attach it. close detaches every listed sink and forgets them all.
 */
package unnamed;

import com.voximplant.webrtc.EglBase;
import com.voximplant.webrtc.VideoSink;
import com.voximplant.webrtc.VideoTrack;

import java.util.ArrayList;

/**
 * A video stream over one WebRTC video track. streamType is set by the creator: 1 camera,
 * 2 screen sharing.
 */
public class BaseVideoStream {
    public final EglBase eglBase;
    public final ArrayList<VideoSink> renderers = new ArrayList<>();
    public VideoTrack videoTrack;
    public int streamType;
    public String streamId;

    public BaseVideoStream(EglBase eglBase) {
        this.eglBase = eglBase;
    }

    public String logPrefix() {
        return "VideoStream [" + streamId + "]: ";
    }

    public void addVideoRenderer(VideoSink videoSink) {
        // The sink is listed even when no track is attached yet, so close still clears it.
        renderers.add(videoSink);
        if (videoTrack != null) {
            videoTrack.addSink(videoSink);
        }
    }

    /** Detaches every renderer; the track is no longer shown anywhere. */
    public void close() {
        if (videoTrack != null) {
            for (VideoSink sink : renderers) {
                videoTrack.removeSink(sink);
            }
        }
        // The list is cleared even when there is no track.
        renderers.clear();
    }
}
