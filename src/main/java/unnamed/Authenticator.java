/*
 * Holds the shared state of the login side and three small hooks. sending stamps a request's seq
 * with the current time in sentRequests, and answered only logs. loginFailed turns a failure
 * message into a ReasonCode posted to the dispatcher. The concurrent queue and map let several
 * threads add entries without outside locking.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * The SDK's login side of the gateway: the event dispatcher the app hears login events from, the
 * connection, the call manager, the client config, the requests waiting for the login, the
 * gateway where requests go, the executor of its tasks, the sent requests by seq (with their send
 * time), whether a login is under way, and the session that logs in.
 */
public class Authenticator {
    public EventDispatcher dispatcher;
    public LoginConnection connection;
    public CallManager callManager;
    public Config config = new Config();
    public final ConcurrentLinkedQueue<CallMessage> queuedRequests = new ConcurrentLinkedQueue<>();
    public EventBus gateway;
    public Executor executor;
    public final Map<String, Long> sentRequests = new ConcurrentHashMap<>();
    public boolean loggingIn;
    public Object session;

    public String logTag() {
        return "Authenticator: ";
    }

    /** The request seq was answered. */
    public void answered(String seq) {
        Logger.debug(logTag() + "answer for seq " + seq);
    }

    /** The request seq is about to be sent. */
    public void sending(String seq) {
        // A repeated seq overwrites its earlier timestamp.
        sentRequests.put(seq, System.currentTimeMillis());
    }

    /** A login-session failure: the app hears its code (params[0]), or code when it has none. */
    public void loginFailed(ParamsBase message, int code) {
        // Example: params [401.0] posts ReasonCode(401). Empty params, or a first param that is
        // not a Double, posts the passed code instead. intValue truncates, so 401.7 gives 401.
        if (!message.params.isEmpty() && message.params.get(0) instanceof Double) {
            code = ((Double) message.params.get(0)).intValue();
        }
        dispatcher.post(new ReasonCode(code));
    }
}
