package unnamed;

/** Gives a total duration over the periods of a source. */
public abstract class LayoutTimeBase {
    public final PeriodSource periodSource;

    public LayoutTimeBase(PeriodSource periodSource) {
        this.periodSource = periodSource;
    }

    public abstract long getTotalDuration();
}
