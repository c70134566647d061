/*
 * The base for computing a total duration across a source's periods; subclasses read periodSource,
 * which is fixed at construction, to produce that total.
 */
package unnamed;

/** Gives a total duration over the periods of a source. */
public abstract class DurationSource {
    public final PeriodSource periodSource;

    public DurationSource(PeriodSource periodSource) {
        this.periodSource = periodSource;
    }

    public abstract long getTotalDuration();
}
