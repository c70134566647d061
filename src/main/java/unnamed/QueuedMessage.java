/*
 * A message plus completion flags; markProcessed records whether delivery happened and wakes every
 * thread waiting on this object's monitor.
 */
package unnamed;

/** A message for a player component (target), delivered on some thread; processed once delivered. */
public class QueuedMessage {
    public interface Target {
        void handleMessage(int type, Object payload) throws PlayerError;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean processed;
    public boolean delivered;

    public QueuedMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized void markProcessed(boolean delivered) {
        // OR-ing keeps delivered true once any call has reported delivery; a later false can't
        // clear it.
        this.delivered |= delivered;
        processed = true;
        // Waiters must hold this monitor and re-check processed after they wake.
        notifyAll();
    }
}
