/*
 * A shared holder whose fields serve different callers. retry posts a delayed upload attempt to
 * the main thread, so owner and config must be set before it is called.
 */
package unnamed;

/**
 * One class for several roles, like the code's other merged classes; each role reads its own
 * fields. Work-processor role (push job service `messaging.a`): owner is the service the processor
 * works for. Work-scheduler role (transport uploads): owner is the uploader (ChannelState), config
 * the back-off by priority.
 */
public class InputMethodHolder {
    public Object owner;

    public InputMethodHolder() {
    }

    public SchedulerConfig config;

    /** Work-scheduler role: runs the upload job for target again after config's delay for its priority and attempt. */
    public void retry(ConnectionTarget target, int attempt, boolean force) {
        // The attempt gets a do-nothing completion and is posted on the main-thread handler, where
        // it runs after the delay that config gives.
        Runnable done = () -> { };
        // 0: no earliest time for the next upload.
        MainThreadExecutor.INSTANCE.handler.postDelayed(new AttemptRunnable(owner, target, attempt, done, 3), config.nextDelay(target.priority, 0L, attempt, false));
    }

    /** Task-listener role: the channel holder whose result gets the outcome. */
    public Object holder;

    /** Firebase-core role (FlutterFirebaseCorePlugin): set once the apps were read the first time. */
    public boolean initialized;
}
