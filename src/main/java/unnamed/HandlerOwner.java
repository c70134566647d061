/*
 * Wraps one final Handler, fixed at construction, for posting results back.
 */
package unnamed;

import android.os.Handler;

/** Holds the handler that Flutter results are posted on. */
public class HandlerOwner {
    public final Handler handler;

    public HandlerOwner(Handler handler) {
        this.handler = handler;
    }
}
