/*
 * Mutable accumulator: the constructor sets only the info, and the ack count and discontinuity
 * fields start at zero or false.
 */
package unnamed;

/** A playback-info change from the playback thread, with the operations it acknowledges. */
public class PlaybackInfoUpdate {
    public Object playbackInfo;
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;

    public PlaybackInfoUpdate(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }
}
