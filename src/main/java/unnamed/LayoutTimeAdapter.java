package unnamed;

/**
 * Reads the total duration live from the timeline on each call.
 */
public final class LayoutTimeAdapter extends LayoutTimeBase {
    public final TimelineState timeline;

    public LayoutTimeAdapter(TimelineState timelineState, PeriodSource periodSource) {
        super(periodSource);
        this.timeline = timelineState;
    }

    @Override
    public final long getTotalDuration() {
        return this.timeline.totalDuration;
    }
}
