/*
 * A shared container with one constructor per role. The no-argument form leaves every field null,
 * the context form fills the backend fields, and the helper form copies the helper's value into
 * first for canAuthenticate to use.
 */
package unnamed;

/**
 * One class for several roles, like the code's other merged classes; each role reads its own
 * fields. Loader role (ChunkSampleStreamHost.loader): error is the fatal load error, current the
 * running load (a ChunkState). Backend-context role (TransportBackendRegistry, built by
 * CallbackHolder kind 14): third the context, first and second the wall and monotonic clocks.
 */
public class ComposeRequest {
    public Object error;
    public Object current;

    public Object first;
    public Object second;
    public Object third;

    public ComposeRequest() {
    }

    /**
     * In the backend-context form, the context goes to third, not first.
     */
    public ComposeRequest(android.content.Context context, Object first, Object second) {
        this.third = context;
        this.first = first;
        this.second = second;
    }

    /** Accessibility role: the bridge handler (io.flutter.view.a), null when accessibility is off. */
    public Object bridge;

    /** Call-event role: SDK call events waiting (ConcurrentLinkedQueue) for the listeners (CopyOnWriteArrayList). */
    public Object events;
    public Object listeners;

    /** Biometric-manager role: first is the context (kept by the helper). */
    public ComposeRequest(ConnectivityHelper helper) {
        this.first = helper.value;
    }

    /** 0 when the authenticators can be used; otherwise the platform's error code. */
    public int canAuthenticate(int authenticators) {
        // first must hold a Context, as the helper constructor sets it; any other value makes the
        // cast throw ClassCastException.
        android.content.Context context = (android.content.Context) first;
        android.hardware.biometrics.BiometricManager manager = context.getSystemService(android.hardware.biometrics.BiometricManager.class);
        // If there is no BiometricManager service the result is 12, and the platform is not asked.
        return manager == null ? 12 : manager.canAuthenticate(authenticators);
    }

    /** Endpoint-event role: events waiting (ConcurrentLinkedQueue) for the handler in listenerRef (a WeakReference). */
    public Object queue;
    public Object listenerRef;

    /** Crash-worker role: the Dispatcher the reporter's background work is queued on. */
    public Object dispatcher;
}
