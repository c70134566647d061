package unnamed;

/** Per-discontinuity timestamp adjusters. */
public class TimestampAdjusters {
}
