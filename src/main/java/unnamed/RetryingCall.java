package unnamed;

import android.os.Handler;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A call tried again every delay ms (DispatchTask 5 is one try) until cancelled or finished;
 * invoker gets (this, RetrySuccess or RetryFailure).
 */
public class RetryingCall {
    public final Handler handler;
    public final long delay;
    public final Function2<RetryingCall, Object, Object> invoker;
    public final Runnable retryTask = new DispatchTask(5, this);
    public final Flag retryFlag = new Flag();
    public Function1<Object, Object> target;
    public Object args;
    public boolean cancelled;
    public boolean finished;

    public RetryingCall(Handler handler, long delay, Function1<Object, Object> target, Object args, Function2<RetryingCall, Object, Object> invoker) {
        this.handler = handler;
        this.delay = delay;
        this.target = target;
        this.args = args;
        this.invoker = invoker;
    }

    public static void execute(Function1<Object, Object> target, Object args) {
        target.invoke(args);
    }

    public void scheduleNext() {
        handler.postDelayed(retryTask, delay);
    }

    /** Drops the target and arguments so no try runs again. */
    public void reset() {
        target = null;
        args = null;
    }

    /** Set once the success was reported. */
    public static class Flag {
        public boolean flagged;
    }
}
