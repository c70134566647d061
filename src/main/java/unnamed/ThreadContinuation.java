package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/** kotlinx's AbstractCoroutine with its completion hook (afterCompletion) named unparkOnResume. */
public abstract class ThreadContinuation extends AbstractCoroutine<Object> {
    public ThreadContinuation(CoroutineContext context, boolean active) {
        super(context, true, active);
    }

    @Override
    protected final void afterCompletion(Object state) {
        unparkOnResume(state);
    }

    public abstract void unparkOnResume(Object state);
}
