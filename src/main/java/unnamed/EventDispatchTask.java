/*
 * Runnable that reports one video event to the player's analytics: run() follows owner.listener to
 * its PlayerVideoListener, takes that player's AnalyticsCollector and sends an event stamped with
 * currentEventTime(). The event code and action object come from kind. The typed constructors each
 * fix kind to a single case, while the general constructor takes kind from the caller. owner and
 * its listener are read only when run() executes, so they must be set by then rather than at
 * construction.
 */
package unnamed;

public final class EventDispatchTask implements Runnable {
  /**
   * Chooses the branch in run(): 0 to 8 each have their own event code, and any other value, such
   * as the 9 set by the TrackFormat constructor, falls to the default branch.
   */
  public final int kind;
  public final VideoEventDispatcher owner;

  @Override public final void run() {
    switch (kind) {
      case 0: {
        // The cast requires owner.listener to be a PlayerVideoListener; any other type throws
        // ClassCastException when the task runs, not when it is built.
        PlayerVideoListener listener = (PlayerVideoListener) owner.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.currentEventTime(), 1032, new VideoEventAction(12));
        return;
      }
      case 1: {
        PlayerVideoListener listener = (PlayerVideoListener) owner.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.currentEventTime(), 1011, new DroppedFramesAction(23));
        return;
      }
      case 2: {
        PlayerVideoListener listener = (PlayerVideoListener) owner.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.currentEventTime(), 1010, new VideoEventAction(3));
        return;
      }
      case 3: {
        PlayerVideoListener listener = (PlayerVideoListener) owner.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.currentEventTime(), 1029, new VideoEventAction(13));
        return;
      }
      case 4: {
        PlayerVideoListener listener = (PlayerVideoListener) owner.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.currentEventTime(), 1008, new VideoEventAction(1));
        return;
      }
      case 5: {
        PlayerVideoListener listener = (PlayerVideoListener) owner.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.currentEventTime(), 1012, new RendererEventAction(9));
        return;
      }
      case 6: {
        PlayerVideoListener listener = (PlayerVideoListener) owner.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.currentEventTime(), 1007, new VideoEventAction(18));
        return;
      }
      case 7: {
        PlayerVideoListener listener = (PlayerVideoListener) owner.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.currentEventTime(), 1031, new VideoEventAction(27));
        return;
      }
      case 8: {
        PlayerVideoListener listener = (PlayerVideoListener) owner.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.currentEventTime(), 1014, new RendererEventAction(4));
        return;
      }
      // Reached for kind 9 and for any value outside 0 to 8, sending code 1009 with
      // RendererEventAction(0).
      default: {
        PlayerVideoListener listener = (PlayerVideoListener) owner.listener;
        AnalyticsCollector analytics = listener.player.analytics;
        analytics.sendEvent(analytics.currentEventTime(), 1009, new RendererEventAction(0));
        return;
      }
    }
  }

  /**
   * kind is stored as given, so this constructor can reach any branch of run().
   */
  public EventDispatchTask(int kind, Object trackName,
      VideoEventDispatcher callback) {
    this.kind = kind;
    this.owner = callback;
  }

  /**
   * Sets kind 9, which run() sends through the default branch.
   */
  public EventDispatchTask(VideoEventDispatcher callback,
      TrackFormat trackFormat, DecoderEvaluation evaluation) {
    this.kind = 9;
    this.owner = callback;
  }

  /**
   * Sets kind 4, so run() sends code 1008 with VideoEventAction(1).
   */
  public EventDispatchTask(VideoEventDispatcher callback, String mimeType,
      long initializationDurationMs, long codecInitializedTimestamp) {
    this.kind = 4;
    this.owner = callback;
  }

  /**
   * Sets kind 2, so run() sends code 1010 with VideoEventAction(3).
   */
  public EventDispatchTask(VideoEventDispatcher callback, long videoFrameProcessingOffsetUs) {
    this.kind = 2;
    this.owner = callback;
  }

  /**
   * Sets kind 1, so run() sends code 1011 with a DroppedFramesAction.
   */
  public EventDispatchTask(VideoEventDispatcher callback, int droppedFrameCount,
      long elapsedMs, long videoFrameProcessingOffsetUs) {
    this.kind = 1;
    this.owner = callback;
  }
}
