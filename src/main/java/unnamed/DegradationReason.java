/*
 * Lists the kinds of quality issue; declaration order sets the ordinals, so inserting or
 * reordering values changes any mapping based on ordinals.
 */
package unnamed;

/** The kinds of call-quality issue, in the SDK's order. */
public enum DegradationReason {
    CODEC_MISMATCH,
    LOCAL_VIDEO_DEGRADATION,
    ICE_DISCONNECTED,
    PACKET_LOSS,
    HIGH_MEDIA_LATENCY,
    NO_AUDIO_SIGNAL,
    NO_AUDIO_RECEIVE,
    NO_VIDEO_RECEIVE
}
