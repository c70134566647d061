package unnamed;

/**
 * One class for several roles, like the code's other merged classes; each role reads its own
 * fields. Work-processor role (push job service `messaging.a`): c is the service the processor
 * works for. Work-scheduler role (transport uploads): c is the uploader (ChannelState).
 */
public class InputMethodHolder {
    public Object c;

    public InputMethodHolder() {
    }

    /** Work-scheduler role: runs the upload job for target again after 30 s per attempt. */
    public void retry(ConnectionTarget target, int attempt, boolean force) {
        Runnable done = () -> { };
        MainThreadExecutor.INSTANCE.handler.postDelayed(new TaskRunnable2(c, target, attempt, done, 3), 30000L * attempt);
    }

    /** Task-listener role: the channel holder whose result gets the outcome. */
    public Object holder;

    /** Firebase-core role (FlutterFirebaseCorePlugin): set once the apps were read the first time. */
    public boolean initialized;
}
