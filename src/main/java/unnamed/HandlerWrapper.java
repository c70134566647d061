/*
 * Wraps an Android Handler behind a single post method.
 */
package unnamed;

import android.os.Handler;

/** A thread's Handler as the player posts to it. */
public class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable task) {
        // Returns Handler.post's result, which is false when the message queue is exiting.
        return handler.post(task);
    }
}
