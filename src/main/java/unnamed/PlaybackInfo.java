/*
 * Immutable snapshot of playback state with every position in microseconds; PlayerImpl replaces
 * the whole reference on each update instead of editing fields.
 */
package unnamed;

/** The player's playback state: timeline, playing period, requested and current position (us). */
public class PlaybackInfo {
    public final Timeline timeline;
    public final PeriodId periodId;
    public final long requestedPositionUs;
    public final long positionUs;

    public PlaybackInfo(Timeline timeline, PeriodId periodId, long requestedPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.positionUs = positionUs;
    }
}
