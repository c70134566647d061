/*
 * invoke passes the event itself to onAction, where kind tells the calls apart; a listener that is
 * not an AnalyticsListener throws ClassCastException.
 */
package unnamed;

/** An analytics listener call; kind names the callback. */
public class VideoEventAction implements ListenerEvent {
    public final int kind;

    public VideoEventAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onAction(this);
    }
}
