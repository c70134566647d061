/*
 * Holds the handler used for posting and the listener that receives posted results, both fixed at
 * construction.
 */
package unnamed;

import android.os.Handler;

/** Posts to the main thread (handler); listener gets what is posted for it (MultiTaskRunnable 26). */
public class MainThreadPoster {
    public final Handler handler;
    public final ResultCallback listener;

    public MainThreadPoster(Handler handler, ResultCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
