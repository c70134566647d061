/*
 * Scores a call's stats into degradation levels and reports each change to the sink.
 * processStreams checks the codec of each key-type-1 stream in one stats map, counting streams
 * with no codec and raising CODEC_MISMATCH once. The two analyze methods read history, need five
 * snapshots, and compare the newest with the oldest. A per-stream level kept in lastStates lets
 * them report only transitions. Their outcome also goes into reasons, one level per reason.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A call's quality tracker (DispatchRunnable 28 scores a snapshot, 29 the ICE state; DispatchTask
 * 9 resets it): the level of each degradation reason (all NONE at first), the last level per
 * remote stream id, the last five stats snapshots (history, oldest first), the last five latency
 * levels, and the sink its issues go to. enabled set suspends the scoring.
 */
public class CallStatsTracker {
    public final String callId;
    public final CallEventSink sink;
    public final Map<DegradationReason, DegradationLevel> reasons = new EnumMap<>(DegradationReason.class);
    /**
     * Keyed by stream id alone; audio and video analysis both record here through changed.
     */
    public final Map<String, DegradationLevel> lastStates = new HashMap<>();
    public final List<StatsContainer> history = new ArrayList<>();
    public final List<DegradationLevel> levels = new ArrayList<>();
    public final List<Object> trackedParticipants = new ArrayList<>();
    /** The codec sent at the last codec mismatch; preferredCodec the one the call asked for (null: any). */
    public String codec;
    public String preferredCodec;
    public boolean enabled;
    /** Local streams whose codec was not known at the last check: the next snapshot checks again. */
    public int latencyCount;
    public int unknownResolutionCount;
    public int lossCount;
    /** The tracker's own thread: stats and ICE states are scored there in order. */
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public CallStatsTracker(String callId, CallEventSink sink) {
        this.callId = callId;
        this.sink = sink;
        // Every reason starts at NONE, so reasons.get never returns null for a known reason.
        for (DegradationReason reason : DegradationReason.values()) {
            reasons.put(reason, DegradationLevel.NONE);
        }
    }

    /** The log prefix of this tracker's lines. */
    public String logPrefix() {
        return "CallStatsTracker [" + callId + "] ";
    }

    /**
     * Codec check of the local video streams: one sending another codec than the preferred one
     * raises CODEC_MISMATCH (CRITICAL) once.
     */
    public void processStreams(HashMap<TrackStatsKey, TrackStats> streams) {
        // Reset on each call, so the count covers only this map's streams with no codec.
        latencyCount = 0;
        for (Map.Entry<TrackStatsKey, TrackStats> entry : streams.entrySet()) {
            final String sent = entry.getValue().codec;
            // Keys are cast to StreamInfo; entries whose type is not 1 are skipped before any
            // counting.
            if (((StreamInfo) entry.getKey()).type != 1) {
                continue;
            }
            if (sent == null) {
                latencyCount++;
            } else if (preferredCodec != null && !preferredCodec.equalsIgnoreCase(sent)
                    && reasons.get(DegradationReason.CODEC_MISMATCH) != DegradationLevel.CRITICAL) {
                // The CRITICAL guard makes this fire once: nothing here sets CODEC_MISMATCH back,
                // so a later mismatch, even with another codec, is not reported. The comparison
                // ignores case, so "h264" matches "H264", and a null preferredCodec never
                // mismatches.
                Logger.verbose(logPrefix() + "Codec mismatch: preferred: " + preferredCodec + ", sent: " + sent);
                codec = sent;
                reasons.put(DegradationReason.CODEC_MISMATCH, DegradationLevel.CRITICAL);
                sink.reportIssue(new CodecMismatchEvent(DegradationLevel.CRITICAL, sent));
            }
        }
    }

    /**
     * No audio receive: with a full window, a remote audio stream whose packet count did not grow
     * since the oldest snapshot is CRITICAL. Each stream's change is reported.
     */
    public synchronized void analyzeAudioReceive() {
        // With fewer than five snapshots nothing is scored, and NO_AUDIO_RECEIVE keeps its
        // previous level.
        if (history.size() < 5) {
            return;
        }
        boolean critical = false;
        for (Map.Entry<ParticipantKey, ParticipantStats> endpoint : history.get(history.size() - 1).endpointStats.entrySet()) {
            // The oldest snapshot's stats for the same participant; null when the participant is
            // missing from it.
            final ParticipantStats oldest = history.get(0).endpointStats.get(endpoint.getKey());
            for (Map.Entry<AudioStream, AudioStats> audio : endpoint.getValue().audioStats.entrySet()) {
                final AudioStats before = oldest == null ? null : oldest.audioStats.get(audio.getKey());
                // CRITICAL only when the stream is in the oldest snapshot and its packet count did
                // not rise. 100 then 100 is CRITICAL, 100 then 130 is NONE, and a stream absent
                // from the oldest snapshot is NONE.
                final DegradationLevel level = before != null && audio.getValue().packetsReceived <= before.packetsReceived
                        ? DegradationLevel.CRITICAL : DegradationLevel.NONE;
                // One stalled stream is enough to make the whole reason CRITICAL for this window.
                critical |= level == DegradationLevel.CRITICAL;
                if (changed(audio.getKey().id, level)) {
                    sink.reportIssue(new AudioReceiveEvent(level, audio.getKey(), endpoint.getKey()));
                }
            }
        }
        // Written after every stream is scored, so the reason returns to NONE once all streams
        // receive again or when there are no streams.
        reasons.put(DegradationReason.NO_AUDIO_RECEIVE, critical ? DegradationLevel.CRITICAL : DegradationLevel.NONE);
    }

    /** No video receive: as analyzeAudioReceive, with the frames received of remote video streams. */
    public synchronized void analyzeVideoReceive() {
        if (history.size() < 5) {
            return;
        }
        boolean critical = false;
        for (Map.Entry<ParticipantKey, ParticipantStats> endpoint : history.get(history.size() - 1).endpointStats.entrySet()) {
            final ParticipantStats oldest = history.get(0).endpointStats.get(endpoint.getKey());
            for (Map.Entry<VideoTrackKey, VideoStats> video : endpoint.getValue().videoStats.entrySet()) {
                final VideoStats before = oldest == null ? null : oldest.videoStats.get(video.getKey());
                // Same rule with frames: 40 frames in the oldest snapshot and 40 now is CRITICAL.
                final DegradationLevel level = before != null && video.getValue().framesReceived <= before.framesReceived
                        ? DegradationLevel.CRITICAL : DegradationLevel.NONE;
                critical |= level == DegradationLevel.CRITICAL;
                if (changed(video.getKey().id, level)) {
                    sink.reportIssue(new VideoReceiveEvent(level, video.getKey(), endpoint.getKey()));
                }
            }
        }
        reasons.put(DegradationReason.NO_VIDEO_RECEIVE, critical ? DegradationLevel.CRITICAL : DegradationLevel.NONE);
    }

    /** Records a stream's level; true when it differs from the last one (a new stream: when not NONE). */
    private boolean changed(String streamId, DegradationLevel level) {
        // put hands back the previous level while recording the new one in the same step.
        final DegradationLevel last = lastStates.put(streamId, level);
        // A new stream at NONE gives false and a new stream at CRITICAL gives true. CRITICAL then
        // CRITICAL gives false, and CRITICAL then NONE gives true, which reports the recovery.
        return last == null ? level != DegradationLevel.NONE : last != level;
    }
}
