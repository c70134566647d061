/*
 * Callback contract for receiving analytics actions from the collector.
 */
package unnamed;

/** Receives the analytics actions an AnalyticsCollector sends. */
public interface AnalyticsListener {
    void onAction(VideoEventAction action);
}
