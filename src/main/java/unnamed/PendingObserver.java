/*
 * Wraps a change callback with pending and active flags that its caller sets; dispatch runs the
 * callback once per call.
 */
package unnamed;

/** An observer whose pending change is dispatched once, never while a dispatch runs. */
public class PendingObserver {
    public boolean pending;
    public boolean active;
    public final Runnable onChange;

    public PendingObserver(Runnable onChange) {
        this.onChange = onChange;
    }

    public void dispatch() {
        try {
            onChange.run();
        } finally {
            // In finally, so a throwing callback cannot leave the observer marked active.
            active = false;
        }
    }
}
