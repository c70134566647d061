/*
 * Adapts an Android Handler to Executor: execute posts each task to the handler's queue, so it
 * runs later on that looper's thread, never inline.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs callbacks on a handler's thread. */
public class CallbackExecutor implements Executor {
    public final Handler handler;

    static CallbackExecutor instance;

    /** The executor of the main thread. */
    public static synchronized CallbackExecutor getInstance() {
        // Lazy creation under the class lock, so every caller shares one main-looper instance.
        if (instance == null) {
            instance = new CallbackExecutor(new Handler(android.os.Looper.getMainLooper()));
        }
        return instance;
    }

    public CallbackExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
