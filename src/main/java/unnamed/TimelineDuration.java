/*
 * A DurationSource that stores no duration of its own. It reads totalDuration from the shared
 * TimelineState on every call, so later changes to that field show up here.
 */
package unnamed;

/**
 * Reads the total duration live from the timeline on each call.
 */
public final class TimelineDuration extends DurationSource {
    public final TimelineState timeline;

    public TimelineDuration(TimelineState timelineState, PeriodSource periodSource) {
        super(periodSource);
        this.timeline = timelineState;
    }

    @Override
    public final long getTotalDuration() {
        return this.timeline.totalDuration;
    }
}
