/*
 * Carries one step of a deferred activity recreate; kind decides which casts and which call run,
 * and first and second change meaning with it.
 */
package unnamed;

import android.app.Application;

/**
 * A posted step of the compatible activity recreate: kind 1 gives the callbacks (first) the
 * token being relaunched (second); kind 2 unregisters the callbacks (second) from the
 * application (first).
 */
public class DeferredPost implements Runnable {
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final int kind;

    public DeferredPost(Object first, Object second, boolean flag, int kind) {
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 1 only stores the token; every kind other than 1, not just 2, unregisters, so the
        // objects passed in must fit that branch's casts.
        if (kind == 1) {
            ((RecreateCallbacks) first).currentlyRecreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) second);
        }
    }
}
