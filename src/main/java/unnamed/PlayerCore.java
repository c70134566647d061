package unnamed;

/** The player's shared parts. */
public final class PlayerCore {
    public final AnalyticsCollector analytics = new AnalyticsCollector();
}
