/*
 * An analytics call that pairs the event time with decoder statistics; the kind goes to
 * VideoEventAction.
 */
package unnamed;

/** An analytics call carrying decoder statistics (kind 13: video decoder disabled). */
public final class EventPayload extends VideoEventAction {
    public final AnalyticsEventTime eventTime;
    public final DecoderStats stats;

    public EventPayload(AnalyticsEventTime eventTime, DecoderStats stats, int kind) {
        super(kind);
        this.eventTime = eventTime;
        this.stats = stats;
    }
}
