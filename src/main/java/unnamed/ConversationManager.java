package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The messaging module. Each request's entries are keyed by its request id until the answer (or
 * the timeout) ends it; requests go out through gateway.
 */
public class ConversationManager {
    public static final long REQUEST_TIMEOUT_MS = 30000;
    public final HashMap requestTypes = new HashMap();
    public final HashMap callbacks = new HashMap();
    public final HashMap userCallbacks = new HashMap();
    public final HashMap pending = new HashMap();
    public final HashMap attempts = new HashMap();
    public final HashMap timeouts = new HashMap();
    /** Conversation uuid to the TypingExpiryTask that ends its 10 s typing window. */
    public final HashMap typingTasks = new HashMap();
    /** Message uuid to the TimerTask of its last send or edit request. */
    public final HashMap messageTimers = new HashMap();
    /** The messaging modules told of events that answer no pending request. */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /** The manager's one thread; the maps are used only on it. */
    public final ScheduledExecutorService scheduler;
    public final Consumer gateway;

    public ConversationManager(ScheduledExecutorService scheduler, Consumer gateway) {
        this.scheduler = scheduler;
        this.gateway = gateway;
    }

    /**
     * Arms the request's timeout: unanswered after REQUEST_TIMEOUT_MS, its callback gets error 10002
     * (RequestDispatcher 26) and its entries are dropped.
     */
    public void registerRequest(String requestId, RequestType type) {
        Future timeout = scheduler.schedule(() -> {
            Logger2.warn("MessengerManager: " + type + " request " + requestId + " timed out");
            new RequestDispatcher(this, requestId, type, 26).run();
            requestTypes.remove(requestId);
            callbacks.remove(requestId);
            userCallbacks.remove(requestId);
            pending.remove(requestId);
            attempts.remove(requestId);
            timeouts.remove(requestId);
        }, REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        timeouts.put(requestId, timeout);
    }

    public void send(ApiRequest request) {
        gateway.accept(request);
    }

    /** Hands a failed request's error to its callback, or to the listeners when it has none. */
    public void deliver(MessengerError error, ResultCallback2 callback) {
        dispatch(new RequestDispatcher(this, callback, error, 21));
    }

    /** Runs a result or listener task on the main thread, where the app takes its answers. */
    public static void dispatch(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
