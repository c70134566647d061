package unnamed;

/** The periods a timeline is laid out from. */
public interface PeriodSource {
}
