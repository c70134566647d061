/*
 * A coroutine whose completion wakes the thread that is blocked waiting for it. afterCompletion
 * unparks the stored thread unless completion runs on that same thread.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.EventLoop;

public final class ThreadResumer extends AbstractCoroutine<Object> {
    public final Thread blockedThread;
    public final EventLoop eventLoop;

    public ThreadResumer(CoroutineContext coroutineContext, Thread thread, EventLoop eventLoop) {
        super(coroutineContext, true, true);
        this.blockedThread = thread;
        this.eventLoop = eventLoop;
    }

    @Override
    protected final void afterCompletion(Object state) {
        // A thread that completes the coroutine itself is running, not parked, so no unpark is
        // needed.
        if (!Intrinsics.areEqual(Thread.currentThread(), blockedThread)) {
            LockSupport.unpark(blockedThread);
        }
    }
}
