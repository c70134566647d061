package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * The SDK's login side of the gateway (members as the signalling code names them): b the event
 * dispatcher the app hears login events from, f the connector, n the call manager, i the client
 * config, k the requests waiting for the login, e where requests go, d the executor of its tasks,
 * l the sent requests by seq (with their send time), p set while a login is under way, j the
 * session that logs in.
 */
public class Authenticator {
    public EventDispatcher b;
    public ServiceConnection2 f;
    public CallManager n;
    public Config i = new Config();
    public final ConcurrentLinkedQueue<CallMessage> k = new ConcurrentLinkedQueue<>();
    public EventBus e;
    public Executor d;
    public final Map<String, Long> l = new ConcurrentHashMap<>();
    public boolean p;
    public Object j;

    public String d() {
        return "Authenticator: ";
    }

    /** The request seq was answered. */
    public void c(String seq) {
        Logger.debug(d() + "answer for seq " + seq);
    }

    /** The request seq is about to be sent. */
    public void f(String seq) {
        l.put(seq, System.currentTimeMillis());
    }

    /** A login-session failure: the app hears its code (params[0]), or code when it has none. */
    public void i(ParamsBase message, int code) {
        if (!message.params.isEmpty() && message.params.get(0) instanceof Double) {
            code = ((Double) message.params.get(0)).intValue();
        }
        b.post(new ReasonCode(code));
    }
}
