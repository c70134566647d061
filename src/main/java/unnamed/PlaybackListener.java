/*
 * Callback pair for an RTSP session's outcome: the start position in microseconds, or a failure.
 */
package unnamed;

import java.util.List;

/** Told when RTSP playback starts (from PLAY's Range and RTP-Info) or fails. */
public interface PlaybackListener {
    void onPlaybackStarted(long startPositionUs, List rtpInfos);

    void onPlaybackError(PlaybackFailure error);
}
